package me.andpay.apos.tcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.flow.model.ChallengeContext;
import me.andpay.apos.tcm.model.PhotoChallengeModelGenerator;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

import roboguice.activity.RoboActivity;

/**
 * The server asks for photos of a transaction: the challenge screen walks through the asked
 * photos in order, starting with the ID card front, taken with the ID card scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoChallengeTest {

	@Test
	public void firstStepTakesTheIdCardFront() throws Exception {
		AposTestSupport.startApp();
		Map<String, String> tunnels = new LinkedHashMap<String, String>();
		tunnels.put("clg_cardHolderIdCardFront", "1");
		tunnels.put("clg_cardHolderHandCardImage", "1");
		// What the transaction detail screen does with the collection asked for.
		Activity detail = Robolectric.buildActivity(RoboActivity.class).setup().get();
		ChallengeContext context = new ChallengeContext();
		context.setPayTxnInfo(new PayTxnInfo());
		context.setTunnelDataMap(tunnels);
		context.setPhotoChallengeModel(PhotoChallengeModelGenerator.generateTxnPhotoChallengeModel(1, tunnels));
		TiFlowControlImpl.instanceControl().startFlow(detail, "tcm_personal_challenge_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(context);

		Intent intent = shadowOf(detail).getNextStartedActivity();
		PhotoChallengeActivity challenge = AposTestSupport.start(PhotoChallengeActivity.class, intent);
		assertEquals("(1/2) 身份证验证", challenge.titleBar.getTitle().getText().toString());
		// Nothing to go on with before the photo is taken.
		assertEquals(View.GONE, challenge.findViewById(R.id.tcm_photochallenge_button_layout).getVisibility());

		challenge.startCamera();
		Intent camera = shadowOf(challenge).getNextStartedActivity();
		assertEquals(ScanIDCardActivity.class.getName(), camera.getComponent().getClassName());
	}
}
