package me.andpay.apos.seb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.ServiceTermsActivity;
import me.andpay.apos.seb.activity.CommitInvitationActivity;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.model.InvitationItemModel;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.apos.tam.activity.SignActivity;

/**
 * Real-name certification of a merchant not yet certified, from the merchant on 我: the agent's
 * rate is checked, the user signs, agrees to the terms and fills in the personal data; the ID
 * number typed is checked before the ID card photos are asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationTest extends AposTestSupport {

	@Test
	public void rateSignTermsThenPersonalData() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
		StubUserStore.User user = SebTestSupport.openAsNewUser("4");
		StubSebStore.invite(user.userName, "安付代理", "0.6");
		HomePageActivity home = (HomePageActivity) SebTestSupport.loginAs(user);
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		home.findViewById(R.id.scm_merchant_select_layout).performClick();

		CommitInvitationActivity invitation = (CommitInvitationActivity) follow(home);
		ListAdapter rows = invitation.infoListView.getAdapter();
		assertEquals("安付代理", ((InvitationItemModel) rows.getItem(0)).getValue());
		assertEquals("0.6%", ((InvitationItemModel) rows.getItem(1)).getValue());
		invitation.findViewById(R.id.biz_invitation_detail_goon_btn).performClick();

		SignActivity sign = (SignActivity) follow(invitation);
		long now = SystemClock.uptimeMillis();
		sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 90, 0));
		sign.nextBtn.performClick();
		ServiceTermsActivity terms = (ServiceTermsActivity) follow(sign);
		terms.findViewById(R.id.lam_service_terms_agree_btn).performClick();

		RegisterPersonalActivity personal = (RegisterPersonalActivity) follow(terms);
		personal.nameEdit.setText("张三");
		personal.identityEdit.setText("110101199003078514");
		personal.nextBtn.performClick();
		assertEquals("身份证输入不正确", prompt());
		ShadowDialog.getLatestDialog().dismiss();
		// a second tap within 1.5 s counts as a double tap and is dropped
		Thread.sleep(1600);
		personal.identityEdit.setText("110101199003078515");
		personal.nextBtn.performClick();
		assertEquals("请拍摄身份证正面", prompt());
	}

	private static String prompt() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.com_prompt_dialog_tv)).getText().toString();
	}
}
