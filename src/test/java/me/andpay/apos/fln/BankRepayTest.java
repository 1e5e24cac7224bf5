package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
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
		assertEquals("还款成功", text(result, R.id.fln_repay_loan_result_title));
		assertEquals(2, loan.getLoanRepayScheduleInfos().size());
	}

	@Test
	public void aWrongCodeShowsTheFailurePage() throws Exception {
		FlnRepayLoanResultActivity result = repayWithCode("000000");
		assertEquals("还款失败", text(result, R.id.fln_repay_loan_result_title));
		assertEquals("验证码错误", text(result, R.id.fln_repay_loan_result_message));
		assertEquals(3, loan.getLoanRepayScheduleInfos().size());
	}

	private FlnRepayLoanResultActivity repayWithCode(String code) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		HomePageActivity home = loginThroughScreens("L1");
		Party party = party(home);
		loan = StubLoanStore.addLoan(party.getPartyId(), new BigDecimal("3000.00"), 3);
		BankAccountInfo card = new BankAccountInfo();
		card.setAccountNo("6222021234567890");
		card.setAccountBank("工商银行");
		card.setAccountHolderMobileNo("13900001234");
		card.setCardType("2");
		StubLoanStore.loan(party.getPartyId()).bankAccounts.add(card);

		showTab(home, HomePageActivity.TAG_FASTLOAN);
		home.findViewById(R.id.fln_after_loan_btn1).performClick();
		FlnLoanDetailActivity detail = (FlnLoanDetailActivity) follow(home);
		detail.findViewById(R.id.fln_loan_detail_repay_way_rl).performClick();
		RecyclerView ways = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.repay_way_dialog_recyclerview);
		ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		ways.layout(0, 0, 1080, 1920);
		ways.findViewHolderForAdapterPosition(2).itemView.performClick();
		AposTestSupport.pump();
		detail.findViewById(R.id.fln_loan_detail_repay_btn).performClick();
		AposTestSupport.pump();

		FlnAddRepayCardActivity bankRepay = AposTestSupport.next(detail, FlnAddRepayCardActivity.class);
		assertEquals("工商银行（7890）", text(bankRepay, R.id.fln_add_repay_bank_name));
		bankRepay.findViewById(R.id.fln_add_repay_card_code_time_btn).performClick();
		AposTestSupport.pump();
		((EditText) bankRepay.findViewById(R.id.fln_add_repay_card_code_edit)).setText(code);
		bankRepay.findViewById(R.id.fln_add_repay_card_next_step_btn).performClick();
		AposTestSupport.pump();

		return AposTestSupport.next(bankRepay, FlnRepayLoanResultActivity.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
