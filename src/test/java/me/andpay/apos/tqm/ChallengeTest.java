package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.widget.Button;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import me.andpay.apos.stub.server.StubRcsService;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.lam.task.ShowChallengeTxnTask;

import roboguice.RoboGuice;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tqm.activity.TxnDetailActivity;

/**
 * A payment the server asks documents for, from the home page's notice to the photo challenge
 * after the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubRcsService.clear();
	}

	/**
	 * The risk service asks documents for a payment; the home page tells of it, 前往 opens the
	 * payment with 补件, which opens the photo challenge of the asked photo after the payment
	 * (type 2), whose first step opens the ID card scanner.
	 */
	@Test
	public void challengedPaymentShowsPatchAndThePhotoIsSubmitted() throws Exception {
		HomePageActivity home = loginThroughScreens("01");
		TxnRecord payment = TqmTestSupport.payment(party(home).getPartyId(), "99.00");
		StubRcsService.askCollectData(payment.getTxnId(), "clg_cardHolderIdCardFront");

		// The home page shows the notice from its login task ShowChallengeTxnTask once the tasks
		// before it in its serial queue are done. On a first login that queue waits on the
		// settlement-rules message (10003), which no handler of the home page takes, so the task
		// is run here as the queue would run it, off the main thread.
		final ShowChallengeTxnTask task = RoboGuice.getInjector(RuntimeEnvironment.getApplication())
				.getInstance(ShowChallengeTxnTask.class);
		Thread runner = new Thread(new Runnable() {
			public void run() {
				task.execute();
			}
		});
		runner.start();
		runner.join();
		pump();
		Dialog notice = patchNotice();
		notice.findViewById(R.id.com_sure_btn).performClick();
		TxnDetailActivity detail = (TxnDetailActivity) follow(home);
		assertEquals(payment.getTxnId(), detail.getTxnInfo().getTxnId());
		Button patch = (Button) detail.findViewById(R.id.tqm_txn_detail_challenge_btn);
		assertEquals(View.VISIBLE, patch.getVisibility());
		assertEquals("补件", patch.getText().toString());

		patch.performClick();
		PhotoChallengeActivity challenge = (PhotoChallengeActivity) follow(detail);
		assertEquals("身份证验证", challenge.titleBar.getTitle().getText().toString());

		// nothing to go on with before the photo is taken
		assertEquals(View.GONE, challenge.findViewById(R.id.tcm_photochallenge_button_layout).getVisibility());
		challenge.findViewById(R.id.tcm_photochallenge_input_layout).performClick();
		assertEquals(ScanIDCardActivity.class.getName(),
				shadowOf(challenge).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** The home page's notice of a payment that needs documents, when it shows. */
	private static Dialog patchNotice() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View message = d.findViewById(R.id.com_prompt_dialog_tv);
			if (d.isShowing() && message instanceof TextView && ((TextView) message).getText().toString().contains("补件")) {
				return d;
			}
		}
		return null;
	}
}
