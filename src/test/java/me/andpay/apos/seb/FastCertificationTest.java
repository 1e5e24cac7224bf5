package me.andpay.apos.seb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.seb.activity.FastCertificationActivity;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * A merchant not yet certified, whose owner the server already knows by name and ID number, taps
 * the merchant on 我 and certifies in one step once the service agreement is ticked; the merchant
 * then counts as certified.
 */
@RunWith(RobolectricTestRunner.class)
public class FastCertificationTest extends AposTestSupport {

	@Test
	public void confirmsOnlyWithTheAgreementTicked() throws Exception {
		HomePageActivity home = SebTestSupport.loginWithStatus("4", user -> {
			user.personName = "张三";
			user.idCardNo = "110101199003078515";
		});
		StubUserStore.User user = StubUserStore.user(SebTestSupport.userName(home));
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		tap(home, R.id.scm_merchant_select_layout);
		FastCertificationActivity fast = (FastCertificationActivity) follow(home);

		tap(fast, R.id.seb_fast_certification_sure);
		pump();
		assertFalse(user.realAuth);
		assertEquals("4", party(home).getApplyStatus());

		tap(fast, R.id.seb_fast_bottom_checkbox);
		tap(fast, R.id.seb_fast_certification_sure);
		follow(fast);
		assertEquals("快捷认证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(user.realAuth);
		assertEquals("1", party(home).getApplyStatus());
		assertEquals("1", ((PartyInfo) AposContextUtil.getAppContext(home).getAttribute("party")).getApplyStatus());
	}

	@Test
	public void recertifyingWithNoInvitationKeepsTheScreen() throws Exception {
		HomePageActivity home = SebTestSupport.loginWithStatus("4", user -> {
			user.personName = "张三";
			user.idCardNo = "110101199003078515";
		});
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		tap(home, R.id.scm_merchant_select_layout);
		FastCertificationActivity fast = (FastCertificationActivity) follow(home);

		// no invitation waits for this merchant: the app says so, over the screen the user was on
		tap(fast, R.id.seb_fast_certification_real_name);
		pump();
		assertEquals("数据异常,请重试", textOnScreen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.com_prompt_dialog_tv));
		assertFalse(fast.isFinishing());
	}
}
