package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.ApplyT0StlActivity;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubZMXYDataService;
import me.andpay.apos.zmxy.activity.ZmxyActivity;

/**
 * A merchant who has authorised Zhima credit applies for same-day settlement with the score.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhimaAuthorisationTest extends AposTestSupport {

	@Test
	public void newMerchantAuthorisesAndOpensT0WithTheScore() throws Exception {
		// Z01: the merchant is offered the Zhima way (the page shows its button only then)
		HomePageActivity home = loginThroughScreens("C7", "Z01");
		PartySettleInfo settleInfo = StubMerchantStore.merchant(party(home)).settleInfo;
		settleInfo.setCertNo("110101199001011234");
		settleInfo.setCertName("张三");
		StubZMXYDataService.setScore(settleInfo.getCertNo(), "680");
		ApplyT0StlActivity activity = (ApplyT0StlActivity) tapHomeItem(home, "申请实时到账");

		// not authorised yet: the app authorises with the provider's signed parameters, then the
		// score is verified and queried, then the application is made
		tap(activity, R.id.btn_apply_with_zima);
		for (int i = 0; i < 4; i++) {
			AposTestSupport.pump();
		}

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals(activity.getString(R.string.apply_t0_zima_success_tip),
				((TextView) dialog.findViewById(R.id.com_prompt_dialog_tv)).getText().toString());
	}

	/**
	 * The score screen is started directly: the app opens it only when the Zhima authorisation page
	 * posts its result to the home page (HomeFragment.onEventMainThread(JsPostMessage)); no home
	 * item starts that authorisation (HomeFragment.generateParams has no caller).
	 */
	@Test
	public void scoreOnABandsLowerBoundIsRatedInThatBand() throws Exception {
		AposTestSupport.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZmxyActivity.class);
		intent.putExtra("zmxyScore", "600");
		ZmxyActivity activity = AposTestSupport.start(ZmxyActivity.class, intent);
		assertEquals("信用良好", activity.getData(600).getAssess());
	}
}
