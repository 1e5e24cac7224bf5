package me.andpay.apos.pmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.vas.txn.model.repay.RepayBank;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.pmm.activity.ConfirmRepaymentActivity;
import me.andpay.apos.pmm.activity.CreditCardListActivity;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.pmm.activity.InputCreditCardNumberActivity;
import me.andpay.apos.pmm.activity.RepaymentRecordActivity;
import me.andpay.apos.pmm.activity.RepaymentExplainActivity;
import me.andpay.apos.pmm.activity.RepaymentResultActivity;
import me.andpay.apos.stub.server.StubVasTxnService;
import me.andpay.apos.tam.TamTestSupport;

/**
 * Repayment as a user opens it from the home page's 信用卡还款, with a Landi reader set up: the card
 * number typed is looked up for its bank, the amount confirmed with the bank's arrival days, the
 * paying card swiped on the reader and its PIN typed, and the result says it was submitted; the
 * second time the card is picked from the card list; both are in the records. A debit card is refused.
 * The repayment notice says there is no data when the server gives no instructions.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditCardRepaymentTest extends TamTestSupport {

	/** Types the amount, confirms it, swipes the paying card: the result screen. */
	private static RepaymentResultActivity pay(CreditCardRepaymentActivity repayment, String amount, String amountShown, String days) throws Exception {
		((EditText) repayment.findViewById(R.id.payment_amount_edit)).setText(amount);
		tap(repayment.findViewById(R.id.paymeny_next_step_btn));
		ConfirmRepaymentActivity confirm = AposTestSupport.next(repayment, ConfirmRepaymentActivity.class);
		assertEquals("招商银行", text(confirm, R.id.repayment_bank_tv));
		assertEquals(amountShown, text(confirm, R.id.repayment_amount_tv));
		if (days != null) {
			assertEquals(days, text(confirm, R.id.repayment_time_tv));
		}
		RepaymentResultActivity result = (RepaymentResultActivity) TamTestSupport.confirmAndSwipe(confirm, R.id.repayment_confirm_btn);
		assertEquals("提交成功", text(result, R.id.com_result_tv1));
		assertFalse(text(result, R.id.com_result_tv2).contains("系统异常"));
		// the result's button ends the repayment
		tap(result.findViewById(R.id.com_result_btn));
		AposTestSupport.pump();
		return result;
	}

	/**
	 * Taps 信用卡还款 and types the card number to repay (shown in groups of four): the repayment
	 * screen with the card.
	 */
	private static CreditCardRepaymentActivity typeCardNumber(HomePageActivity home, String card) throws Exception {
		CreditCardRepaymentActivity repayment = (CreditCardRepaymentActivity) AposTestSupport.tapHomeItem(home, "信用卡还款");
		tap(repayment.findViewById(R.id.payment_card_number_lay));
		InputCreditCardNumberActivity input = AposTestSupport.next(repayment, InputCreditCardNumberActivity.class);
		((EditText) input.findViewById(R.id.pmm_input_card_number_edit)).setText(card);
		assertEquals(card.replaceAll("(\\d{4})(?=\\d)", "$1 "), ((EditText) input.findViewById(R.id.pmm_input_card_number_edit)).getText().toString());
		tap(input.findViewById(R.id.pmm_next_step_btn));
		return AposTestSupport.next(input, CreditCardRepaymentActivity.class);
	}

	@Test
	public void twoRepaymentsEndSubmittedAndAreInTheRecords() throws Exception {
		HomePageActivity home = TamTestSupport.homeWithLandiReader("A4");
		CreditCardRepaymentActivity repayment = typeCardNumber(home, "6225750012345678");
		assertEquals("招商银行", text(repayment, R.id.payment_bank_tv));
		// the amount takes no letter and one decimal point, and a point alone is refused
		AposTestSupport.type(repayment, R.id.payment_amount_edit, "a..");
		assertEquals(".", text(repayment, R.id.payment_amount_edit));
		tap(repayment.findViewById(R.id.paymeny_next_step_btn));
		assertTrue(TamTestSupport.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还款金额格式错误"));
		Thread.sleep(1600); // past the double-click window of the next button
		// the bank's arrival days as the server gives them
		pay(repayment, "500", "￥500.00", "2个工作日到账");

		// the second time the card repaid before is picked from the card list
		repayment = (CreditCardRepaymentActivity) AposTestSupport.tapHomeItem(home, "信用卡还款");
		assertEquals(1, TamTestSupport.pickFirstRow(repayment, R.id.payment_common_payee_image, CreditCardListActivity.class,
				R.id.list_view).size());
		pay(repayment, "300", "￥300.00", null);

		TamTestSupport.assertRowsShow(TamTestSupport.recordRows(AposTestSupport.tapHomeItem(home, "信用卡还款"),
				RepaymentRecordActivity.class), 2, "5678", "500.00", "300.00");
	}

	@Test
	public void debitCardIsRefused() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("A4");
		CreditCardRepaymentActivity repayment = typeCardNumber(home, "6222020012345678");
		assertEquals("", text(repayment, R.id.payment_bank_tv));
		assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void repaymentNoticeWithoutInstructionsSaysNoData() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("A4");
		StubVasTxnService.repayBankInstructions = new ArrayList<RepayBank>();
		try {
			CreditCardRepaymentActivity repayment = (CreditCardRepaymentActivity) AposTestSupport.tapHomeItem(home, "信用卡还款");
			tap(repayment.findViewById(R.id.paymeny_explain_tv));
			RepaymentExplainActivity explain = AposTestSupport.next(repayment, RepaymentExplainActivity.class);
			assertEquals("暂无数据，点击刷新", AposTestSupport.textOnScreen(explain.findViewById(R.id.com_common_getdata_layout), R.id.com_no_data_text));
			assertEquals(View.GONE, explain.findViewById(R.id.com_progress_layout).getVisibility());
		} finally {
			StubVasTxnService.repayBankInstructions = null;
		}
	}
}
