package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.andpay.ac.term.api.nglcs.domain.loan.RepayDetail;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.FlnAddRepayCardActivity;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.activity.FlnRepayLoanResultActivity;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.stub.server.StubLoanStore;

/**
 * Repaying by bank card: from the 借钱 tab the merchant picks bank card repayment on the repay detail, confirms
 * with the code sent to the card's phone, and the result page tells whether the term was repaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class BankRepayTest extends AposTestSupport {

	private RepayDetail loan;

	@Test
	public void theTermIsRepaidAndTheResultShown() throws Exception {
		FlnRepayLoanResultActivity result = repayWithCode("123456");
		assertEquals("还款成功", FlnTestSupport.text(result, R.id.fln_repay_loan_result_title));
		assertEquals(2, loan.getLoanRepayScheduleInfos().size());
	}

	@Test
	public void aWrongCodeShowsTheFailurePage() throws Exception {
		FlnRepayLoanResultActivity result = repayWithCode("000000");
		assertEquals("还款失败", FlnTestSupport.text(result, R.id.fln_repay_loan_result_title));
		assertEquals("验证码错误", FlnTestSupport.text(result, R.id.fln_repay_loan_result_message));
		assertEquals(3, loan.getLoanRepayScheduleInfos().size());
	}

	private FlnRepayLoanResultActivity repayWithCode(String code) throws Exception {
		HomePageActivity home = FlnTestSupport.borrowerLogsIn();
		StubLoanStore.Loan server = FlnTestSupport.icbcCard(home, false);
		FlnLoanDetailActivity detail = FlnTestSupport.loanDetail(home);
		loan = server.repayDetails.values().iterator().next();
		FlnTestSupport.repayBy(detail, FlnTestSupport.BANK_CARD);

		FlnAddRepayCardActivity bankRepay = AposTestSupport.next(detail, FlnAddRepayCardActivity.class);
		assertEquals("工商银行（7890）", FlnTestSupport.text(bankRepay, R.id.fln_add_repay_bank_name));
		AposTestSupport.tap(bankRepay, R.id.fln_add_repay_card_code_time_btn);
		AposTestSupport.pump();
		((EditText) bankRepay.findViewById(R.id.fln_add_repay_card_code_edit)).setText(code);
		AposTestSupport.tap(bankRepay, R.id.fln_add_repay_card_next_step_btn);
		AposTestSupport.pump();

		return AposTestSupport.next(bankRepay, FlnRepayLoanResultActivity.class);
	}
}
