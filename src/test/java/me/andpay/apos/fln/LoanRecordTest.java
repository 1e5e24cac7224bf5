package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.applicant.RepayStatus;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.LoanRecordActivity;
import me.andpay.apos.fln.model.LocalLoanRecord;
import me.andpay.apos.stub.server.StubLoanStore;

/**
 * Loan records, opened from the 借钱 tab: each loan the server keeps is listed with its state and
 * the terms repaid.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanRecordTest extends AposTestSupport {

	@Test
	public void loansAreListedWithStateAndTerms() throws Exception {
		HomePageActivity home = FlnTestSupport.borrowerLogsIn();
		StubLoanStore.addLoan(party(home).getPartyId(), new BigDecimal("3000.00"), 3);
		showTab(home, HomePageActivity.TAG_FASTLOAN);
		// the loan's card shows the term due now and all that is left to repay
		View card = onScreen(home.findViewById(R.id.fln_loan_after_viewpager));
		assertEquals("1030.00", textOnScreen(card, R.id.fln_after_loan_round_now_repay_amount));
		assertEquals("3090.00", textOnScreen(card, R.id.fln_after_loan_residue_amount_tv));
		tap(home, R.id.fln_credit_history_record_rl);
		LoanRecordActivity activity = (LoanRecordActivity) follow(home);
		ListView list = (ListView) activity.findViewById(R.id.fln_loan_record_list);
		assertEquals(2, list.getAdapter().getCount());
		LocalLoanRecord record = (LocalLoanRecord) list.getAdapter().getItem(0);
		assertEquals("待还款", record.getLoanState());
		assertEquals("0/3", record.getRepayNum());
	}

	@Test
	public void anOverdueLoanWithNoTermRepaidYetShowsItsCard() throws Exception {
		HomePageActivity home = FlnTestSupport.borrowerLogsIn();
		String partyId = party(home).getPartyId();
		StubLoanStore.addLoan(partyId, new BigDecimal("3000.00"), 3);
		// the server names no repaid term on the overdue loan
		LoanRecord overdue = StubLoanStore.loan(partyId).evalResult.getLoanApplicantInfo().getLoanRecordList().get(0);
		overdue.setStatus("OD");
		overdue.setOverdueDays(2);
		overdue.setRepayedIndex(null);
		showTab(home, HomePageActivity.TAG_FASTLOAN);
		View card = onScreen(home.findViewById(R.id.fln_loan_after_viewpager));
		assertEquals("0/3", textOnScreen(card, R.id.fln_after_loan_round_now_repay_num));
	}

	@Test
	public void aLoanBeingRepaidWithNoRepayAccountShowsItsPaymentState() throws Exception {
		HomePageActivity home = FlnTestSupport.borrowerLogsIn();
		String partyId = party(home).getPartyId();
		StubLoanStore.addLoan(partyId, new BigDecimal("3000.00"), 3);
		// the repayment is being confirmed; the server names no account it is taken from
		LoanRecord repaying = StubLoanStore.loan(partyId).evalResult.getLoanApplicantInfo().getLoanRecordList().get(0);
		repaying.setStatus("RP");
		RepayStatus confirming = new RepayStatus();
		confirming.setPayStatus("H");
		repaying.setRepayStatus(confirming);
		showTab(home, HomePageActivity.TAG_FASTLOAN);
		View card = onScreen(home.findViewById(R.id.fln_loan_after_viewpager));
		assertEquals("还款确认中...", textOnScreen(card, R.id.fln_after_loan_payment_status_tv));
	}

	@Test
	public void theRemindersOfALoanInAuditTurnOnlyOnTheCardShown() throws Exception {
		HomePageActivity home = FlnTestSupport.borrowerLogsIn();
		String partyId = party(home).getPartyId();
		StubLoanStore.addLoan(partyId, new BigDecimal("3000.00"), 3);
		StubLoanStore.loan(partyId).evalResult.getLoanApplicantInfo().getLoanRecordList().get(0).setStatus("PE");
		showTab(home, HomePageActivity.TAG_FASTLOAN);
		TextSwitcher left = (TextSwitcher) home.findViewById(R.id.fln_loan_after_audit_reminder_textswitcher);
		// back on the home page the loan's card is made anew
		resume(home);
		TextSwitcher shown = (TextSwitcher) home.findViewById(R.id.fln_loan_after_audit_reminder_textswitcher);
		String leftText = ((TextView) left.getCurrentView()).getText().toString();
		String shownText = ((TextView) shown.getCurrentView()).getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotEquals(shownText, ((TextView) shown.getCurrentView()).getText().toString());
		assertEquals(leftText, ((TextView) left.getCurrentView()).getText().toString());
	}
}
