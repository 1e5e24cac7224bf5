package me.andpay.apos.pmm;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.vas.txn.CommonVasTxnRequest;
import me.andpay.ac.term.api.vas.txn.PaymentCardInfo;
import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.pmm.activity.ConfirmRepaymentActivity;
import me.andpay.apos.pmm.activity.CreditCardListActivity;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.pmm.activity.InputCreditCardNumberActivity;
import me.andpay.apos.pmm.activity.RepaymentRecordActivity;

/**
 * Repayment as a user opens it from the home page's 信用卡还款: the card number typed on the add card screen is looked up,
 * a credit card of a bank that takes repayments shows its bank and goes with the amount to the
 * confirmation (vas_repayment_flow); a card repaid before is picked from the card list and its
 * repayment is in the records; a debit card is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditCardRepaymentTest extends AposTestSupport {

	@Test
	public void creditCardAndAmountGoToConfirmation() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("A4");
		CreditCardRepaymentActivity repayment = (CreditCardRepaymentActivity) AposTestSupport.tapHomeItem(home, "信用卡还款");
		repayment.findViewById(R.id.payment_card_number_lay).performClick();
		InputCreditCardNumberActivity input = AposTestSupport.next(repayment, InputCreditCardNumberActivity.class);
		((EditText) input.findViewById(R.id.pmm_input_card_number_edit)).setText("6225750012345678");
		assertEquals("6225 7500 1234 5678", ((EditText) input.findViewById(R.id.pmm_input_card_number_edit)).getText().toString());
		input.findViewById(R.id.pmm_next_step_btn).performClick();

		repayment = AposTestSupport.next(input, CreditCardRepaymentActivity.class);
		assertEquals("招商银行", ((TextView) repayment.findViewById(R.id.payment_bank_tv)).getText().toString());
		((EditText) repayment.findViewById(R.id.payment_amount_edit)).setText("500");
		repayment.findViewById(R.id.paymeny_next_step_btn).performClick();

		ConfirmRepaymentActivity confirm = AposTestSupport.next(repayment, ConfirmRepaymentActivity.class);
		assertEquals("6225 7500 1234 5678", ((TextView) confirm.findViewById(R.id.repayment_cardno_tv)).getText().toString());
		assertEquals("招商银行", ((TextView) confirm.findViewById(R.id.repayment_bank_tv)).getText().toString());
		assertEquals("￥500.00", ((TextView) confirm.findViewById(R.id.repayment_amount_tv)).getText().toString());
		// the bank's arrival days as the server gives them
		assertEquals("2个工作日到账", ((TextView) confirm.findViewById(R.id.repayment_time_tv)).getText().toString());
	}

	@Test
	public void repaidCardIsPickedFromListAndShownInRecords() throws Exception {
		AposTestSupport.login();
		// A repayment the server took earlier for this merchant.
		CommonVasTxnRequest earlier = new CommonVasTxnRequest();
		earlier.setVasTxnType("0010");
		earlier.setAmt(new BigDecimal("300.00"));
		earlier.setPaymentCardInfo(new PaymentCardInfo());
		Map<String, String> content = new HashMap<String, String>();
		content.put("inAcctNo", "6225750012345678");
		content.put("inBankName", "招商银行");
		earlier.setVasRequestContentObj(content);
		AposTestSupport.service(VasTxnService.class).processCommonTxn(earlier);

		CreditCardRepaymentActivity repayment = AposTestSupport.start(CreditCardRepaymentActivity.class, null);
		repayment.findViewById(R.id.payment_common_payee_image).performClick();
		Intent pick = shadowOf(repayment).peekNextStartedActivityForResult().intent;
		CreditCardListActivity cards = AposTestSupport.next(repayment, CreditCardListActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.list_view);
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		list.performItemClick(null, 0, 0);
		shadowOf(repayment).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		assertEquals("招商银行", ((TextView) repayment.findViewById(R.id.payment_bank_tv)).getText().toString());

		repayment.findViewById(R.id.titlebar_rightOperation_tv).performClick();
		RepaymentRecordActivity records = AposTestSupport.next(repayment, RepaymentRecordActivity.class);
		ListView recordList = (ListView) records.findViewById(R.id.list_view);
		assertEquals(1, recordList.getAdapter().getCount() - recordList.getFooterViewsCount());
	}

	@Test
	public void debitCardIsRefused() throws Exception {
		AposTestSupport.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardRepaymentActivity.class);
		intent.putExtra(PmmProvider.PMM_CARD_NUMBER, "6222 0200 1234 5678");
		CreditCardRepaymentActivity repayment = AposTestSupport.start(CreditCardRepaymentActivity.class, intent);
		assertEquals("", ((TextView) repayment.findViewById(R.id.payment_bank_tv)).getText().toString());
		assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
	}
}
