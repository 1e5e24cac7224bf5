package me.andpay.apos.trf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.tam.TamTestSupport;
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
public class TransferTest extends TamTestSupport {

	/** Types the payee's card number (its bank is looked up when the field loses focus) and name. */
	private static void typePayee(PayeeInfomationActivity payee) throws Exception {
		EditText cardNo = (EditText) payee.findViewById(R.id.trf_payee_card_number_edit);
		cardNo.requestFocus();
		cardNo.setText("6222020012345678");
		payee.findViewById(R.id.trf_payee_name_edit).requestFocus();
		((EditText) payee.findViewById(R.id.trf_payee_name_edit)).setText("李四");
		AposTestSupport.pump();
	}

	/** Types the amount, gives the payer, confirms and swipes the paying card: the result screen. */
	private static TransferResultActivity transfer(PayeeInfomationActivity payee, String amount, String fee, String swiped) throws Exception {
		((EditText) payee.findViewById(R.id.trf_payee_amount_edit)).setText(amount);
		tap(payee.findViewById(R.id.trf_payee_next_step_btn));
		AposTestSupport.pump();
		PayerInfomationActivity payer = AposTestSupport.next(payee, PayerInfomationActivity.class);
		((EditText) payer.findViewById(R.id.trf_payer_name_edit)).setText("张三");
		((EditText) payer.findViewById(R.id.trf_payer_id_edit)).setText("11010519491231002X");
		tap(payer.findViewById(R.id.trf_payer_next_step_btn));
		ConfirmTransferActivity confirm = AposTestSupport.next(payer, ConfirmTransferActivity.class);
		assertEquals("李四", text(confirm, R.id.trf_commit_payee_name_text));
		assertEquals(fee, text(confirm, R.id.trf_transfer_fee_text));
		assertEquals(swiped, text(confirm, R.id.trf_swiping_card_amount_text));
		TransferResultActivity result = (TransferResultActivity) TamTestSupport.confirmAndSwipe(confirm, R.id.trf_payee_info_confirm_btn);
		assertEquals("转账成功", textOnScreen(result.getWindow().getDecorView(), R.id.biz_submit_tilte_text));
		// the network hint is kept for a network error
		assertFalse(result.findViewById(R.id.com_net_error_enum_tv1).isShown());
		assertFalse(text(result, R.id.biz_submit_detail_text).contains("系统异常"));
		return result;
	}

	@Test
	public void twoTransfersTheSecondToTheSavedContactSucceedAndAreInTheRecords() throws Exception {
		HomePageActivity home = TamTestSupport.homeWithLandiReader("A3");
		PayeeInfomationActivity payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		typePayee(payee);
		assertEquals("中国工商银行", text(payee, R.id.trf_payee_bank_text));
		tap(transfer(payee, "1000", "5.00", "1,005.00").findViewById(R.id.trf_return_modify_btn));
		AposTestSupport.pump();

		// the second time the payee is picked from the contacts the first transfer saved
		payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		List<String> contacts = TamTestSupport.pickFirstRow(payee, R.id.trf_common_payee_image, CommonContactActivity.class,
				R.id.com_base_list);
		assertEquals(1, contacts.size());
		assertTrue(contacts.get(0).contains("李四"));
		assertEquals("李四", ((EditText) payee.findViewById(R.id.trf_payee_name_edit)).getText().toString());
		tap(transfer(payee, "200", "2.00", "202.00").findViewById(R.id.trf_return_modify_btn));
		AposTestSupport.pump();

		payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		tap(payee.findViewById(R.id.titlebar_rightOperation_tv));
		TransferRecordActivity records = AposTestSupport.next(payee, TransferRecordActivity.class);
		AposTestSupport.pump();
		ListView list = AposTestSupport.onScreen((ListView) records.findViewById(R.id.list_view));
		assertFalse(records.findViewById(R.id.com_net_error_enum_tv1).isShown());
		TamTestSupport.assertRowsShow(TamTestSupport.rowsShown(list), 2, "*四", "1,000.00", "200.00");
	}

	@Test
	public void anAmountThatIsNoNumberIsRefused() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("A3");
		PayeeInfomationActivity payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		typePayee(payee);
		((EditText) payee.findViewById(R.id.trf_payee_amount_edit)).setText(".");
		tap(payee.findViewById(R.id.trf_payee_next_step_btn));
		AposTestSupport.pump();
		assertTrue(TamTestSupport.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("转账金额格式错误"));
		assertEquals(null, shadowOf(payee).getNextStartedActivity());
	}
}
