package me.andpay.apos.trf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubTermParaService;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.trf.activity.CommonContactActivity;
import me.andpay.apos.trf.activity.ConfirmTransferActivity;
import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.apos.trf.activity.PayerInfomationActivity;
import me.andpay.apos.trf.activity.TransferRecordActivity;
import me.andpay.apos.trf.activity.TransferResultActivity;

/**
 * Transfer as a user opens it from the home page's 转账, with a Landi reader set up: the payee's card
 * is looked up for its bank, the server quotes the fee, the payer gives name and ID, the
 * confirmation shows the amount to swipe, the paying card is swiped on the reader and its PIN typed,
 * and the transfer is done; the second transfer goes to the payee of the first, picked from the
 * contacts; both are in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends AposTestSupport {

	private static final String PAYING_CARD = "6222021234567890128";

	@After
	public void serverDefault() {
		StubTermParaService.supportMSRMediaTypes = "2";
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types the amount, gives the payer, confirms and swipes the paying card: the result screen. */
	private static TransferResultActivity transfer(PayeeInfomationActivity payee, String amount, String fee, String swiped) throws Exception {
		((EditText) payee.findViewById(R.id.trf_payee_amount_edit)).setText(amount);
		payee.findViewById(R.id.trf_payee_next_step_btn).performClick();
		AposTestSupport.pump();
		PayerInfomationActivity payer = AposTestSupport.next(payee, PayerInfomationActivity.class);
		((EditText) payer.findViewById(R.id.trf_payer_name_edit)).setText("张三");
		((EditText) payer.findViewById(R.id.trf_payer_id_edit)).setText("11010519491231002X");
		payer.findViewById(R.id.trf_payer_next_step_btn).performClick();
		ConfirmTransferActivity confirm = AposTestSupport.next(payer, ConfirmTransferActivity.class);
		assertEquals("李四", text(confirm, R.id.trf_commit_payee_name_text));
		assertEquals(fee, text(confirm, R.id.trf_transfer_fee_text));
		assertEquals(swiped, text(confirm, R.id.trf_swiping_card_amount_text));
		confirm.findViewById(R.id.trf_payee_info_confirm_btn).performClick();
		TxnAcitivty txn = (TxnAcitivty) AposTestSupport.follow(confirm);
		TransferResultActivity result = (TransferResultActivity) TamTestSupport.swipe(txn, PAYING_CARD, "123456");
		assertEquals("转账成功", text(result, R.id.biz_submit_tilte_text));
		assertFalse(text(result, R.id.biz_submit_detail_text).contains("系统异常"));
		return result;
	}

	@Test
	public void twoTransfersTheSecondToTheSavedContactSucceedAndAreInTheRecords() throws Exception {
		HomePageActivity home = TamTestSupport.login("6222021234567890123", true, "A3", "04");
		TamTestSupport.setUpLandiFromHome(home);
		PayeeInfomationActivity payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		EditText cardNo = (EditText) payee.findViewById(R.id.trf_payee_card_number_edit);
		cardNo.requestFocus();
		cardNo.setText("6222020012345678");
		payee.findViewById(R.id.trf_payee_name_edit).requestFocus();
		((EditText) payee.findViewById(R.id.trf_payee_name_edit)).setText("李四");
		AposTestSupport.pump();
		assertEquals("中国工商银行", text(payee, R.id.trf_payee_bank_text));
		transfer(payee, "1000", "5.00", "1,005.00").findViewById(R.id.trf_return_modify_btn).performClick();
		AposTestSupport.pump();

		// the second time the payee is picked from the contacts the first transfer saved
		payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		payee.findViewById(R.id.trf_common_payee_image).performClick();
		Intent pick = shadowOf(payee).peekNextStartedActivityForResult().intent;
		CommonContactActivity contacts = AposTestSupport.next(payee, CommonContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.com_base_list);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(TamTestSupport.shown(list.getAdapter().getView(0, null, list)).contains("李四"));
		list.performItemClick(null, 0, 0);
		shadowOf(payee).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		AposTestSupport.pump();
		assertEquals("李四", ((EditText) payee.findViewById(R.id.trf_payee_name_edit)).getText().toString());
		transfer(payee, "200", "2.00", "202.00").findViewById(R.id.trf_return_modify_btn).performClick();
		AposTestSupport.pump();

		payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		payee.findViewById(R.id.titlebar_rightOperation_tv).performClick();
		TransferRecordActivity records = AposTestSupport.next(payee, TransferRecordActivity.class);
		AposTestSupport.pump();
		ListView recordList = (ListView) records.findViewById(R.id.list_view);
		assertEquals(2, recordList.getAdapter().getCount() - recordList.getFooterViewsCount());
		String shown = "";
		for (int i = 0; i < 2; i++) {
			shown += TamTestSupport.shown(recordList.getAdapter().getView(i, null, recordList));
		}
		assertTrue(shown, shown.contains("*四"));
		assertTrue(shown, shown.contains("1,000.00"));
		assertTrue(shown, shown.contains("200.00"));
	}

	@Test
	public void anAmountThatIsNoNumberIsRefused() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("A3");
		PayeeInfomationActivity payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		EditText cardNo = (EditText) payee.findViewById(R.id.trf_payee_card_number_edit);
		cardNo.requestFocus();
		cardNo.setText("6222020012345678");
		payee.findViewById(R.id.trf_payee_name_edit).requestFocus();
		((EditText) payee.findViewById(R.id.trf_payee_name_edit)).setText("李四");
		AposTestSupport.pump();
		((EditText) payee.findViewById(R.id.trf_payee_amount_edit)).setText(".");
		payee.findViewById(R.id.trf_payee_next_step_btn).performClick();
		AposTestSupport.pump();
		assertTrue(TamTestSupport.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("转账金额格式错误"));
		assertEquals(null, shadowOf(payee).getNextStartedActivity());
	}
}
