package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.widget.Button;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.ti.base.AppRtException;
import me.andpay.apos.stub.server.StubRcsService;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.stub.server.StubUploads;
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
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import android.widget.ListView;

/**
 * A payment the server asks documents for, from the home page's notice at login to the submitted
 * photo.
 */
@RunWith(RobolectricTestRunner.class)
// Fresco decodes into bitmaps it reuses (inBitmap), which only the native graphics keep.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubRcsService.clear();
	}

	/**
	 * The risk service has asked documents for a payment of the merchant; at login the home page
	 * tells of it, 前往 opens the payment with 补件, which opens the photo challenge of the asked
	 * photo after the payment (type 2); the photo taken with the ID card scanner is uploaded and
	 * submitted, and the server takes it (the payment goes from R00 to R01).
	 */
	@Test
	public void challengedPaymentNoticedAtLoginAndThePhotoIsSubmitted() throws Exception {
		TxnRecord[] asked = new TxnRecord[1];
		HomePageActivity home = loginThroughScreens(user -> {
			asked[0] = TqmTestSupport.payment(user.parties.get(0).getPartyId(), "99.00");
			StubRcsService.askCollectData(asked[0].getTxnId(), "clg_cardHolderIdCardFront");
		}, "01");
		TxnRecord payment = asked[0];

		// the home page's login tasks run in their queue; the notice comes when theirs is reached
		for (int i = 0; i < 100 && patchNotice() == null; i++) {
			pump();
		}
		Dialog notice = patchNotice();
		notice.findViewById(R.id.com_sure_btn).performClick();
		TxnDetailActivity detail = (TxnDetailActivity) follow(home);
		assertEquals(payment.getTxnId(), detail.getTxnInfo().getTxnId());
		Button patch = (Button) detail.findViewById(R.id.tqm_txn_detail_challenge_btn);
		assertEquals(View.VISIBLE, patch.getVisibility());
		assertEquals("补件", patch.getText().toString());
		submitPhoto(detail, payment);
	}

	/**
	 * The server fails the query of the payment asked documents for: 前往 on the home page's notice
	 * tells the server's reason.
	 */
	@Test
	public void challengedPaymentWhoseQueryFailsTellsTheReason() throws Exception {
		StubServer.register(TxnService.class, new StubTxnService() {
			@Override
			public List<TxnRecord> queryTxn(QueryTxnCond cond, long start, int size) {
				if ("C".equals(cond.getStatus())) {
					throw new AppRtException("TXN.099", "交易查询失败");
				}
				return super.queryTxn(cond, start, size);
			}
		});
		try {
			HomePageActivity home = loginThroughScreens(user -> StubRcsService.askCollectData(
					TqmTestSupport.payment(user.parties.get(0).getPartyId(), "99.00").getTxnId(), "clg_cardHolderIdCardFront"), "01");
			for (int i = 0; i < 100 && patchNotice() == null; i++) {
				pump();
			}
			ShadowToast.reset();
			patchNotice().findViewById(R.id.com_sure_btn).performClick();
			for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
				pump();
			}
			assertEquals("交易查询失败", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			StubServer.register(TxnService.class, new StubTxnService());
		}
	}

	/**
	 * 我的收款 lists the payment the server asks documents for; tapping it opens its detail, whose
	 * 补件 goes on to the photo, which is submitted.
	 */
	@Test
	public void challengedPaymentOpensFromMyPaymentsAndThePhotoIsSubmitted() throws Exception {
		HomePageActivity home = loginThroughScreens("01");
		TxnRecord payment = TqmTestSupport.payment(party(home).getPartyId(), "66.00");
		StubRcsService.askCollectData(payment.getTxnId(), "clg_cardHolderIdCardFront");
		TxnQueryMainActivity main = (TxnQueryMainActivity) tapHomeItem(home, "我的收款");
		ListView records = ((TxnBatchQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchQueryFragment.class.getName())).getTqm_txn_list_lv();
		records.performItemClick(records.getChildAt(0), 0, 0);
		TxnDetailActivity detail = (TxnDetailActivity) follow(main);
		assertEquals(payment.getTxnId(), detail.getTxnInfo().getTxnId());
		submitPhoto(detail, payment);
	}

	/**
	 * The server asks the ID card photo and a tunnel this app takes no photo for: the photo screen
	 * has one step, so its title counts no steps.
	 */
	@Test
	public void photoTitleIgnoresATunnelWithNoPhotoStep() throws Exception {
		HomePageActivity home = loginThroughScreens("01");
		TxnRecord payment = TqmTestSupport.payment(party(home).getPartyId(), "88.00");
		StubRcsService.askCollectData(payment.getTxnId(), "clg_cardHolderIdCardFront", "clg_cardHolderSignature");
		TxnQueryMainActivity main = (TxnQueryMainActivity) tapHomeItem(home, "我的收款");
		ListView records = ((TxnBatchQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchQueryFragment.class.getName())).getTqm_txn_list_lv();
		records.performItemClick(records.getChildAt(0), 0, 0);
		TxnDetailActivity detail = (TxnDetailActivity) follow(main);
		tap(detail, R.id.tqm_txn_detail_challenge_btn);
		PhotoChallengeActivity challenge = (PhotoChallengeActivity) follow(detail);
		assertEquals("身份证验证", challenge.titleBar.getTitle().getText().toString());
	}

	/** 补件 on the payment's detail, the ID card photo taken with the scanner, uploaded and submitted. */
	private void submitPhoto(TxnDetailActivity detail, TxnRecord payment) throws Exception {
		tap(detail, R.id.tqm_txn_detail_challenge_btn);
		PhotoChallengeActivity challenge = (PhotoChallengeActivity) follow(detail);
		assertEquals("身份证验证", challenge.titleBar.getTitle().getText().toString());

		// nothing to go on with before the photo is taken
		View goOn = challenge.findViewById(R.id.tcm_photochallenge_button_layout);
		assertEquals(View.GONE, goOn.getVisibility());
		tap(challenge, R.id.tcm_photochallenge_input_layout);
		Intent scanner = shadowOf(challenge).getNextStartedActivityForResult().intent;
		assertEquals(ScanIDCardActivity.class.getName(), scanner.getComponent().getClassName());

		// the scanner gives back its picture (a small one, written here)
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id-front.jpg");
		Bitmap picture = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GRAY);
		FileOutputStream out = new FileOutputStream(photo);
		picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		Intent scanned = new Intent().putExtra("photoInfo",
				"{\"photoPath\":\"" + photo.getAbsolutePath() + "\",\"photoWidth\":160,\"photoHeight\":100}");
		shadowOf(challenge).receiveResult(scanner, Activity.RESULT_OK, scanned);
		// the photo is shown and uploaded; then the user goes on
		for (int i = 0; i < 40 && goOn.getVisibility() != View.VISIBLE; i++) {
			pump();
		}
		tap(challenge, R.id.tcm_photochallenge_next_btn);
		for (int i = 0; i < 40 && StubRcsService.submitted(payment.getTxnId()) == null; i++) {
			pump();
		}
		String photoId = StubRcsService.submitted(payment.getTxnId()).get("clg_cardHolderIdCardFront");
		assertNotNull(StubUploads.file("0.E", photoId));
		assertEquals(Arrays.asList("R01"), StubTxnStore.get(payment.getTxnId()).getTxnTags());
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
