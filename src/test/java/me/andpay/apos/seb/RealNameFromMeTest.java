package me.andpay.apos.seb;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.stub.server.StubUserStore;

@RunWith(RobolectricTestRunner.class)
public class RealNameFromMeTest extends AposTestSupport {

	@Test
	public void explore() throws Exception {
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_CONTACTS);
		HomePageActivity home = SebTestSupport.loginWithStatus("4");
		String user = SebTestSupport.userName(home);
		StubSebStore.invite(user, "安付代理", "0.6");
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		home.findViewById(R.id.scm_merchant_select_layout).performClick();
		Activity s = follow(home);
		System.out.println("SCREEN1 " + s.getClass().getName());
		s.findViewById(R.id.biz_invitation_detail_goon_btn).performClick();
		s = follow(s);
		System.out.println("SCREEN2 " + s.getClass().getName());
		me.andpay.apos.tam.activity.SignActivity sign = (me.andpay.apos.tam.activity.SignActivity) s;
		long now = android.os.SystemClock.uptimeMillis();
		sign.signatureView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		sign.signatureView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 90, 90, 0));
		sign.nextBtn.performClick();
		s = follow(s);
		System.out.println("SCREEN3 " + s.getClass().getName());
		dump(s);
		s.findViewById(R.id.lam_service_terms_agree_btn).performClick();
		s = follow(s);
		System.out.println("SCREEN4 " + s.getClass().getName());
		dump(s);
		me.andpay.apos.seb.activity.RegisterPersonalActivity personal = (me.andpay.apos.seb.activity.RegisterPersonalActivity) s;
		personal.nameEdit.setText("张三");
		personal.identityEdit.setText("110101199003078515");
		personal.nextBtn.performClick();
		s = follow(s);
		System.out.println("SCREEN5 " + s.getClass().getName());
		dump(s);
		org.robolectric.shadows.ShadowDialog d = org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog());
		System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
	}

	static void dump(Activity s) {
		android.view.ViewGroup root = (android.view.ViewGroup) s.getWindow().getDecorView();
		walk(root, "");
	}
	static void walk(android.view.View v, String ind) {
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
		String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
		if (!id.isEmpty() || !t.isEmpty()) System.out.println("V " + ind + v.getClass().getSimpleName() + " " + id + t + (v.getVisibility() != 0 ? " [hidden]" : ""));
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) walk(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
	}
}
