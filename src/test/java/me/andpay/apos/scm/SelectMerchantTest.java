package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.scm.activity.ScmAposSetActivity;
import me.andpay.apos.scm.activity.SelectMerchantActivity;
import me.andpay.apos.scm.model.AposSetItemModel;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.component.duid.DUIDManager;

/**
 * A user with two merchants logs in through the app's screens, picks one, and switches to the
 * other from the settings; the home page that stands shows the 我 tab with the other merchant.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMerchantTest extends AposTestSupport {

	@Test
	public void settingsSwitchToTheOtherMerchant() throws Exception {
		Activity screen = AposTestSupport.openApp();
		StubUserStore.User user = StubUserStore.addUser("13712350001", AposTestSupport.PASSWORD,
				DUIDManager.getInstance(RuntimeEnvironment.getApplication()).getLocalDUID());
		Party first = user.parties.get(0);
		Party second = StubUserStore.addParty(user, "第二家店");
		screen = AposTestSupport.logIn(screen, "13712350001");

		// the login asks which merchant to work for: the first one
		ListView parties = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lam_merchant_select_list);
		assertEquals(2, parties.getCount());
		parties.performItemClick(parties.getAdapter().getView(0, null, parties), 0, 0);
		HomePageActivity home = (HomePageActivity) AposTestSupport.follow(screen);
		assertEquals(first.getPartyId(), selectedPartyId());

		// settings (我 → 设置) offer to switch, and list the other merchant only
		ScmAposSetActivity set = (ScmAposSetActivity) AposTestSupport.tapMeRow(home, "设置");
		ListView logout = (ListView) set.findViewById(R.id.scm_scm_logout_list);
		assertEquals("切换商户", ((AposSetItemModel) logout.getAdapter().getItem(0)).getItemName());
		logout.performItemClick(null, 0, 0);
		SelectMerchantActivity select = AposTestSupport.next(set, SelectMerchantActivity.class);
		ListView merchants = select.listView;
		assertEquals(1, merchants.getCount());
		assertEquals("第二家店", merchants.getAdapter().getItem(0));

		merchants.performItemClick(merchants.getAdapter().getView(0, null, merchants), 0, 0);
		// the home page that stands takes the switch: settings and the choice above it are closed
		assertSame(home, AposTestSupport.follow(select));
		assertTrue(set.isFinishing() && select.isFinishing() && !home.isFinishing());
		assertEquals(second.getPartyId(), selectedPartyId());
		assertEquals("您已成功切换到第二家店商户下", ShadowToast.getTextOfLatestToast());
		// it shows the 我 tab alone, with the new merchant
		Fragment front = home.getSupportFragmentManager().findFragmentByTag(HomePageActivity.TAG_HOME);
		assertTrue(front == null || front.isHidden());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomePageActivity.TAG_MYSCMMAIN).isVisible());
		assertEquals("第二家店", AposTestSupport.textOnScreen(home.getWindow().getDecorView(), R.id.scm_merchant_name_txt));
	}

	private static String selectedPartyId() {
		return (String) AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("login_select_party_id");
	}
}
