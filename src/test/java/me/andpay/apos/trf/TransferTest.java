package me.andpay.apos.trf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.vas.txn.CommonVasTxnRequest;
import me.andpay.ac.term.api.vas.txn.PaymentCardInfo;
import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.trf.activity.CommonContactActivity;
import me.andpay.apos.trf.activity.ConfirmTransferActivity;
import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.apos.trf.activity.PayerInfomationActivity;
import me.andpay.apos.trf.activity.TransferRecordActivity;
import me.andpay.apos.trf.activity.TransferResultActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * Transfer as a user opens it from the home page's 转账: the payee's card is looked up for its bank, the server
 * quotes the fee, the payer gives name and ID, the confirmation shows the amount to swipe
 * (vas_transfer_flow), and the transfer paid with the card read on the reader is taken and shown as
 * done. The payee of an earlier transfer is picked from the contacts, and the
 * transfer is in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends AposTestSupport {

	@Test
	public void payeeAndPayerGoToConfirmationWithFeeAndTheSwipedTransferSucceeds() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("A3", "01");
		PayeeInfomationActivity payee = (PayeeInfomationActivity) AposTestSupport.tapHomeItem(home, "转账");
		EditText cardNo = (EditText) payee.findViewById(R.id.trf_payee_card_number_edit);
		cardNo.requestFocus();
		cardNo.setText("6222020012345678");
		payee.findViewById(R.id.trf_payee_name_edit).requestFocus();
		((EditText) payee.findViewById(R.id.trf_payee_name_edit)).setText("李四");
		AposTestSupport.pump();
		assertEquals("中国工商银行", ((TextView) payee.findViewById(R.id.trf_payee_bank_text)).getText().toString());
		((EditText) payee.findViewById(R.id.trf_payee_amount_edit)).setText("1000");
		payee.findViewById(R.id.trf_payee_next_step_btn).performClick();
		AposTestSupport.pump();

		PayerInfomationActivity payer = AposTestSupport.next(payee, PayerInfomationActivity.class);
		((EditText) payer.findViewById(R.id.trf_payer_name_edit)).setText("张三");
		((EditText) payer.findViewById(R.id.trf_payer_id_edit)).setText("11010519491231002X");
		payer.findViewById(R.id.trf_payer_next_step_btn).performClick();

		ConfirmTransferActivity confirm = AposTestSupport.next(payer, ConfirmTransferActivity.class);
		assertEquals("李四", ((TextView) confirm.findViewById(R.id.trf_commit_payee_name_text)).getText().toString());
		assertEquals("5.00", ((TextView) confirm.findViewById(R.id.trf_transfer_fee_text)).getText().toString());
		assertEquals("1,005.00", ((TextView) confirm.findViewById(R.id.trf_swiping_card_amount_text)).getText().toString());
		confirm.findViewById(R.id.trf_payee_info_confirm_btn).performClick();

		// The payer's card as the reader reads it, the PIN entered.
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		AposTestSupport.presentCard(txnContext, "6222021234567890123");
		TxnAcitivty txn = AposTestSupport.next(confirm, TxnAcitivty.class);
		AposTestSupport.pump();

		TransferResultActivity result = AposTestSupport.next(txn, TransferResultActivity.class);
		assertEquals("转账成功", ((TextView) result.findViewById(R.id.biz_submit_tilte_text)).getText().toString());
		QueryVasTxnCond cond = new QueryVasTxnCond();
		cond.setVasTxnType("0001");
		assertEquals(1, AposTestSupport.service(VasTxnService.class).queryTxn(cond, 0, 10).size());
		// the record takes the payee and amount from the fee quote the transfer refers to
		Map<String, String> recorded = AposTestSupport.service(VasTxnService.class).queryTxn(cond, 0, 10).get(0).getVasRequestContent();
		assertEquals("*四", recorded.get("shortInAcctHolder"));
		assertEquals(0, new BigDecimal("1000").compareTo(new BigDecimal(recorded.get("transferAmt"))));
		assertEquals("622202******5678", recorded.get("shortInAcctNo"));
	}

	@Test
	public void payeeOfAnEarlierTransferIsPickedFromContactsAndShownInRecords() throws Exception {
		AposTestSupport.login();
		// A transfer the server took earlier for this merchant.
		CommonVasTxnRequest earlier = new CommonVasTxnRequest();
		earlier.setVasTxnType("0001");
		earlier.setAmt(new BigDecimal("200.00"));
		earlier.setPaymentCardInfo(new PaymentCardInfo());
		Map<String, String> content = new HashMap<String, String>();
		content.put("inAcctHolder", "王五");
		content.put("inAcctNo", "6222020012345678");
		content.put("inBankName", "中国工商银行");
		earlier.setVasRequestContentObj(content);
		AposTestSupport.service(VasTxnService.class).processCommonTxn(earlier);

		PayeeInfomationActivity payee = AposTestSupport.start(PayeeInfomationActivity.class, null);
		payee.findViewById(R.id.trf_common_payee_image).performClick();
		Intent pick = shadowOf(payee).peekNextStartedActivityForResult().intent;
		CommonContactActivity contacts = AposTestSupport.next(payee, CommonContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.com_base_list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		shadowOf(payee).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		assertEquals("王五", ((EditText) payee.findViewById(R.id.trf_payee_name_edit)).getText().toString());
		assertEquals("中国工商银行", ((TextView) payee.findViewById(R.id.trf_payee_bank_text)).getText().toString());

		payee.findViewById(R.id.titlebar_rightOperation_tv).performClick();
		TransferRecordActivity records = AposTestSupport.next(payee, TransferRecordActivity.class);
		ListView recordList = (ListView) records.findViewById(R.id.list_view);
		assertEquals(1, recordList.getAdapter().getCount() - recordList.getFooterViewsCount());
	}
}
