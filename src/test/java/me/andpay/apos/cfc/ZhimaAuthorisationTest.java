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

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.GenerateParamRequest;
import me.andpay.apos.AposTestSupport;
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
	public void authorisedScoreOpensT0() throws Exception {
		Party party = AposTestSupport.login("Z01");
		PartySettleInfo settleInfo = StubMerchantStore.merchant(party).settleInfo;
		settleInfo.setCertNo("110101199001011234");
		settleInfo.setCertName("张三");
		// the user's authorisation at the provider
		StubZMXYDataService provider = new StubZMXYDataService();
		GenerateParamRequest paramRequest = new GenerateParamRequest();
		paramRequest.setCertNo(settleInfo.getCertNo());
		java.util.Map<String, String> params = provider.generateParams(paramRequest);
		DecryptParamRequest authorised = new DecryptParamRequest();
		authorised.setCertNo(settleInfo.getCertNo());
		authorised.setEncryptParam(params.get("params"));
		authorised.setSign(params.get("sign"));
		provider.decryptAndVerifySign(authorised);
		StubZMXYDataService.setScore(settleInfo.getCertNo(), "680");

		ApplyT0StlActivity activity = AposTestSupport.start(ApplyT0StlActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ApplyT0StlActivity.class));
		activity.findViewById(R.id.btn_apply_with_zima).performClick();
		// authorisation check, score query and the application, one after another
		for (int i = 0; i < 3; i++) {
			AposTestSupport.pump();
		}

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals(activity.getString(R.string.apply_t0_zima_success_tip),
				((TextView) dialog.findViewById(R.id.com_prompt_dialog_tv)).getText().toString());
	}

	@Test
	public void scoreOnABandsLowerBoundIsRatedInThatBand() throws Exception {
		AposTestSupport.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZmxyActivity.class);
		intent.putExtra("zmxyScore", "600");
		ZmxyActivity activity = AposTestSupport.start(ZmxyActivity.class, intent);
		assertEquals("信用良好", activity.getData(600).getAssess());
	}
}
