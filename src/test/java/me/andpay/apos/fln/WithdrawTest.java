package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.Contact;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.ContactsInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.AllBankActivity;
import me.andpay.apos.fln.activity.FlnCashingActivity;
import me.andpay.apos.fln.activity.FlnMonthlyRepayActivity;
import me.andpay.apos.fln.activity.PayLoanSuccessActivity;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.stub.server.StubLoanStore;

/**
 * Withdrawing a loan from the 借钱 tab: the withdraw page offers the whole remaining line to the merchant's debit
 * card where the merchant is, and with the code sent to the merchant's phone and the loan terms
 * confirmed the loan is paid out. Another of the merchant's debit cards can be chosen, and the
 * monthly repayments of the loan are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NullTextToastShadow.class, FlnTestSupport.StreetGeocoder.class })
public class WithdrawTest extends AposTestSupport {

	private StubLoanStore.Loan loan;

	@Test
	public void remainingLineIsPaidOutToTheDebitCard() throws Exception {
		FlnCashingActivity cashing = cashing();
		assertEquals("50,000.00", cashing.getLoanAmount());

		tap(cashing, R.id.fln_cashing_new_code_time_btn);
		AposTestSupport.pump();
		((EditText) cashing.findViewById(R.id.fln_cashing_new_code_edit)).setText("123456");
		tap(cashing, R.id.fln_cashing_btn);
		// the prompt before the payout: the agreement, cancel and go on
		View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("《借款协议》取消同意并继续", textOnScreen(prompt, R.id.protocol) + textOnScreen(prompt, R.id.cancel) + textOnScreen(prompt, R.id.ok));
		tap(prompt.findViewById(R.id.ok));
		AposTestSupport.pump();

		LoanRecord record = loan.evalResult.getLoanApplicantInfo().getLoanRecordList().get(0);
		assertEquals(0, new BigDecimal("50000.00").compareTo(record.getLoanAmount()));
		assertEquals(0, BigDecimal.ZERO.compareTo(loan.evalResult.getLoanLineInfo().getRemainLine()));
		AposTestSupport.next(cashing, PayLoanSuccessActivity.class);
	}

	@Test
	public void anotherDebitCardIsChosen() throws Exception {
		FlnCashingActivity cashing = cashing();
		AllBankActivity banks = tapRow(cashing, R.id.fln_cashing_bankno_layout, AllBankActivity.class);
		ListView list = (ListView) banks.findViewById(R.id.scm_all_bank_listview);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent pick = shadowOf(cashing).getNextStartedActivityForResult().intent;
		shadowOf(cashing).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		AposTestSupport.pump();

		assertEquals("建设银行(7891)", FlnTestSupport.text(cashing, R.id.fln_cashing_bankno_text));
		assertTrue(loan.bankAccounts.get(1).isDefaultAcct());
	}

	@Test
	public void monthlyRepaymentsOfTheLoanAreListed() throws Exception {
		FlnCashingActivity cashing = cashing();
		FlnMonthlyRepayActivity monthly = tapRow(cashing, R.id.fln_cashing_repay_rl, FlnMonthlyRepayActivity.class);
		ListView list = (ListView) monthly.findViewById(R.id.fln_monthly_repay_listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(0, new BigDecimal("17166.67").compareTo(((LoanRepayScheduleInfo) list.getAdapter().getItem(0)).getRepayAmt()));
	}

	/**
	 * The withdraw page of an activated line, with the merchant's two debit cards, where the
	 * merchant is.
	 */
	private FlnCashingActivity cashing() throws Exception {
		FlnTestSupport.allowLocation(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
		HomePageActivity home = loginThroughScreens("L1");
		loan = FlnTestSupport.icbcCard(home, true);
		StubLoanStore.activate(loan);
		ContactsInfo contacts = new ContactsInfo();
		contacts.setContact1(contact("M", "王芳", "13900001111"));
		contacts.setContact2(contact("FR", "李雷", "13900002222"));
		FlnTestSupport.applicant(loan.evalResult).setContactsInfo(contacts);
		loan.bankAccounts.add(FlnTestSupport.card(78L, "6217001234567891", "建设银行", false));

		showTab(home, HomePageActivity.TAG_FASTLOAN);
		FlnTestSupport.locate();
		ListView ways = (ListView) home.findViewById(R.id.fln_update_report_screen_active_listview);
		ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
		FlnCashingActivity cashing = (FlnCashingActivity) follow(home);
		// the withdraw page asks where the merchant is again
		FlnTestSupport.locate();
		return cashing;
	}

	/** Taps the row of the withdraw page that opens the given screen. */
	private static <T extends Activity> T tapRow(FlnCashingActivity cashing, int rowId, Class<T> screen) throws Exception {
		tap(cashing, rowId);
		return AposTestSupport.next(cashing, screen);
	}

	private static Contact contact(String relationship, String name, String mobile) {
		Contact contact = new Contact();
		contact.setRelationship(relationship);
		contact.setName(name);
		contact.setMobile(mobile);
		return contact;
	}
}
