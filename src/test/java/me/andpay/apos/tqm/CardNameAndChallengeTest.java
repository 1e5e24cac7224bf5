package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import android.widget.Button;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import me.andpay.apos.stub.server.StubRcsService;
import me.andpay.apos.stub.server.StubUploads;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.lam.task.ShowChallengeTxnTask;

import roboguice.RoboGuice;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.bams.request.GetPartyCardReq;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.tqm.activity.TxnCreditCardDetailActivity;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.fragment.TabManagerFragment;
import me.andpay.apos.tqm.fragment.TxnBatchCardQueryFragment;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.apos.stub.server.StubPartyCardService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tqm.activity.CardManagerSetAccountNameActivity;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.ti.util.JSON;

/**
 * The card tab and its 卡片管理, where the holder name is set; a payment the server asks documents
 * for, from the home page's notice to the submitted photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CardNameAndChallengeTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubPartyCardService.clear();
	}

	/**
	 * 我的收款 → 切换按卡查询 lists the card paid with; its detail's 卡片管理 tab opens and the holder
	 * name typed there is saved and shown.
	 */
	@Test
	public void cardTabAndCardManagementSetTheHolderName() throws Exception {
		HomePageActivity home = loginThroughScreens("01");
		TxnRecord payment = TqmTestSupport.payment(party(home).getPartyId(), "12.00");

		TxnQueryMainActivity main = (TxnQueryMainActivity) tapHomeItem(home, "我的收款");
		Fragment timeList = main.getSupportFragmentManager().findFragmentByTag(TxnBatchQueryFragment.class.getName());
		timeList.getView().findViewById(R.id.tqm_switch_lay).performClick();
		pump();
		TxnBatchCardQueryFragment cards = (TxnBatchCardQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchCardQueryFragment.class.getName());
		ListView cardList = (ListView) cards.getView().findViewById(R.id.list_view);
		assertEquals(1, cardList.getAdapter().getCount() - cardList.getHeaderViewsCount() - cardList.getFooterViewsCount());
		int first = cardList.getHeaderViewsCount();
		cardList.performItemClick(cardList.getAdapter().getView(first, null, cardList), first, first);
		TxnCreditCardDetailActivity card = (TxnCreditCardDetailActivity) follow(main);

		((RadioButton) card.findViewById(R.id.rb_select_tabManager)).performClick();
		pump();
		View manager = card.getSupportFragmentManager().findFragmentByTag(TabManagerFragment.class.getName()).getView();
		assertEquals("卡包中", ((TextView) manager.findViewById(R.id.tab_manager_add_package_desc_tv)).getText().toString().substring(12, 15));

		manager.findViewById(R.id.tab_manager_set_account_name_rl).performClick();
		CardManagerSetAccountNameActivity setName = (CardManagerSetAccountNameActivity) follow(card);
		type(setName, R.id.set_account_name_et, "张三 家用");
		setName.findViewById(R.id.set_account_name_save_btn).performClick();
		pump();
		assertEquals(Activity.RESULT_OK, shadowOf(setName).getResultCode());
		shadowOf(card).receiveResult(shadowOf(card).peekNextStartedActivityForResult().intent,
				shadowOf(setName).getResultCode(), shadowOf(setName).getResultIntent());
		pump();
		assertEquals("张三家用", ((TextView) manager.findViewById(R.id.tab_manager_account_name_tv)).getText().toString());
		GetPartyCardReq req = new GetPartyCardReq();
		req.setCardNo(payment.getShortPan());
		assertEquals("张三家用", new StubPartyCardService().getPartyCard(req).getExtAttrMap().get("memo"));
	}

	/**
	 * The risk service asks documents for a payment; the home page tells of it, 前往 opens the
	 * payment with 补件, which opens the photo challenge of the asked photo after the payment
	 * (type 2); the photo taken is uploaded and submitted, and the payment goes under review.
	 */
	@Test
	public void challengedPaymentShowsPatchAndThePhotoIsSubmitted() throws Exception {
		StubRcsService.clear();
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

		// the user takes the photo with the ID card scanner, which gives back its picture
		challenge.findViewById(R.id.tcm_photochallenge_input_layout).performClick();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id-front.jpg");
		Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GRAY);
		FileOutputStream out = new FileOutputStream(photo);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent scanned = new Intent().putExtra("photoInfo",
				"{\"photoPath\":\"" + photo.getAbsolutePath() + "\",\"photoWidth\":640,\"photoHeight\":400}");
		shadowOf(challenge).receiveResult(shadowOf(challenge).getNextStartedActivityForResult().intent, Activity.RESULT_OK, scanned);
		// the photo is shown and uploaded; then the user goes on
		View goOn = challenge.findViewById(R.id.tcm_photochallenge_button_layout);
		for (int i = 0; i < 40 && goOn.getVisibility() != View.VISIBLE; i++) {
			pump();
		}
		challenge.findViewById(R.id.tcm_photochallenge_next_btn).performClick();
		pump();
		String photoId = StubRcsService.submitted(payment.getTxnId()).get("clg_cardHolderIdCardFront");
		assertTrue(StubUploads.file("0.E", photoId) != null);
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
