package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.tpz.T0StlRecord;
import me.andpay.ac.term.api.tpz.T0StlService;
import me.andpay.ac.term.api.tpz.QueryT0StlRecordCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.ApplyT0StlActivity;
import me.andpay.apos.cfc.rts.activity.ShowApplyT0PhotoActivity;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubTxnStore;

/**
 * The merchant's unsettled purchases are offered for same-day settlement from the home page's
 * 实时到账, and the ones chosen on the single list are settled at the merchant's T0 rate.
 */
@RunWith(RobolectricTestRunner.class)
public class T0SettlementTest extends AposTestSupport {

	@Test
	public void chosenPurchasesAreSettledAtTheMerchantsRate() throws Exception {
		HomePageActivity home = loginThroughScreens("A2");
		Party party = party(home);
		for (String amt : new String[] { "100.00", "250.00" }) {
			TxnRecord txn = new TxnRecord();
			txn.setTxnType(StubTxnStore.TXN_TYPE_PURCHASE);
			txn.setTxnFlag("S");
			txn.setTxnPartyId(party.getPartyId());
			txn.setSalesAmt(new BigDecimal(amt));
			txn.setTxnFee(BigDecimal.ZERO);
			StubTxnStore.add(txn);
		}
		T0StlActivity t0 = (T0StlActivity) tapHomeItem(home, "实时到账");
		assertEquals("2", ((TextView) t0.findViewById(R.id.stl_t0_count_tv)).getText().toString());

		tap(t0, R.id.stl_t0_count_layout);
		T0StlSingleActivity single = (T0StlSingleActivity) follow(t0);
		assertEquals("￥350.00", ((TextView) single.findViewById(R.id.stl_t0_single_amt_tv)).getText().toString().replace(",", ""));
		// the agreement is not ticked: the application is refused
		tap(single, R.id.stl_t0_single_submit_btn);
		pump();
		assertTrue(service(T0StlService.class).queryT0StlRecord(new QueryT0StlRecordCond(), 0, -1).isEmpty());

		// the user reads the toast, ticks the agreement and submits, each past the double-click
		// window: the tick's key may equal the button's (FastDoubleClickUtil keys a view by its id
		// plus the time its listener was set)
		Thread.sleep(1600);
		tap(single, R.id.stl_t0_single_checkbox_pre_tv);
		assertTrue(single.stl_t0_single_checkbox.isChecked());
		Thread.sleep(1600);
		tap(single, R.id.stl_t0_single_submit_btn);
		// the fee is asked of the server before the confirmation shows
		Dialog confirm = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 40 && (confirm == null || confirm.findViewById(R.id.stl_t0_fee_tv) == null); i++) {
			pump();
			confirm = ShadowDialog.getLatestDialog();
		}
		assertEquals("￥4.70元", ((TextView) confirm.findViewById(R.id.stl_t0_fee_tv)).getText().toString());
		tap(confirm.findViewById(R.id.stl_t0_submit_sure_btn));
		Activity after = follow(single);
		T0StlRecord record = service(T0StlService.class).queryT0StlRecord(new QueryT0StlRecordCond(), 0, -1).get(0);
		assertEquals(0, new BigDecimal("350.00").compareTo(record.getAmt()));
		// 0.2% of the amount and 2 yuan a purchase
		assertEquals(0, new BigDecimal("4.70").compareTo(record.getSrvFee()));
		assertTrue(after.getClass().getSimpleName(), after != single);
	}

	@Test
	public void bankCardPhotoApplicationIsSubmitted() throws Exception {
		HomePageActivity home = loginThroughScreens("C7");
		ApplyT0StlActivity apply = (ApplyT0StlActivity) tapHomeItem(home, "申请实时到账");
		tap(apply, R.id.btn_apply_with_creditcard);
		Activity scan = follow(apply);
		tap(scan, R.id.tam_select_photo);
		pump();
		// the user picks the card's photo in the gallery
		File photo = File.createTempFile("card", ".jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Intent picked = shadowOf(scan).getNextStartedActivityForResult().intent;
		shadowOf(scan).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ShowApplyT0PhotoActivity shown = next(scan, ShowApplyT0PhotoActivity.class);
		CharSequence tip = ((TextView) shown.findViewById(R.id.cfc_rts_apply_t0_reminder_tv)).getText();
		assertEquals("银行卡正面照片", tip.subSequence(5, 12).toString());

		tap(shown, R.id.cfc_rts_apply_t0_submit_btn);
		followTo(shown, HomePageActivity.class);
		assertEquals("提交成功，请等待审核", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(shown.isFinishing());
	}
}
