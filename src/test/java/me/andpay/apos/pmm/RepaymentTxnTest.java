package me.andpay.apos.pmm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.pmm.activity.ConfirmRepaymentActivity;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.pmm.activity.RepaymentResultActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * The confirmed repayment is paid with the merchant's card read on the reader: the server takes
 * it and the result screen says it was submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class RepaymentTxnTest extends AposTestSupport {

	@Test
	public void confirmedRepaymentIsPaidAndSubmitted() throws Exception {
		// the app's start records this phone (device_info) before anyone logs in
		AposTestSupport.openApp();
		AposTestSupport.login("01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardRepaymentActivity.class);
		intent.putExtra(PmmProvider.PMM_CARD_NUMBER, "6225 7500 1234 5678");
		CreditCardRepaymentActivity repayment = AposTestSupport.start(CreditCardRepaymentActivity.class, intent);
		((EditText) repayment.findViewById(R.id.payment_amount_edit)).setText("500");
		repayment.findViewById(R.id.paymeny_next_step_btn).performClick();
		ConfirmRepaymentActivity confirm = AposTestSupport.next(repayment, ConfirmRepaymentActivity.class);
		confirm.findViewById(R.id.repayment_confirm_btn).performClick();

		// The paying card as the reader reads it, the PIN entered.
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		AposTestSupport.presentCard(txnContext, "6222021234567890123");
		TxnAcitivty txn = AposTestSupport.next(confirm, TxnAcitivty.class);
		AposTestSupport.pump();

		RepaymentResultActivity result = AposTestSupport.next(txn, RepaymentResultActivity.class);
		QueryVasTxnCond cond = new QueryVasTxnCond();
		cond.setVasTxnType("0010");
		assertEquals(1, AposTestSupport.service(VasTxnService.class).queryTxn(cond, 0, 10).size());
		assertEquals("提交成功", ((TextView) result.findViewById(R.id.com_result_tv1)).getText().toString());
		// the server's message, not the system error text
		assertEquals("交易成功", ((TextView) result.findViewById(R.id.com_result_tv2)).getText().toString());
		assertEquals("622575******5678", AposTestSupport.service(VasTxnService.class).queryTxn(cond, 0, 10).get(0)
				.getVasRequestContent().get("shortInAcctNo"));
	}
}
