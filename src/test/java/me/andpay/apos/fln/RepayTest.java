package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayDetail;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.stub.server.StubLoanStore;

/**
 * Repaying a loan from the 借钱 tab: the repay detail lists the loan's terms with the first one picked, and
 * auto-deduction repays the picked term from the merchant's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class RepayTest extends AposTestSupport {

	@Test
	public void firstTermIsDeductedFromTheCard() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		HomePageActivity home = loginThroughScreens("L1");
		Party party = party(home);
		RepayDetail loan = StubLoanStore.addLoan(party.getPartyId(), new BigDecimal("3000.00"), 3);
		BankAccountInfo card = new BankAccountInfo();
		card.setAccountNo("6222021234567890");
		card.setCardType("2");
		card.setDefaultAcct(true);
		StubLoanStore.loan(party.getPartyId()).bankAccounts.add(card);

		showTab(home, HomePageActivity.TAG_FASTLOAN);
		home.findViewById(R.id.fln_after_loan_btn1).performClick();
		FlnLoanDetailActivity detail = (FlnLoanDetailActivity) follow(home);
		ListView terms = (ListView) detail.findViewById(R.id.fln_loan_detail_listview);
		assertEquals(3, terms.getAdapter().getCount());
		assertEquals("1030.00", ((TextView) detail.findViewById(R.id.fln_loan_detail_total_amount_text)).getText().toString());
		assertEquals("自动扣款", ((TextView) detail.findViewById(R.id.fln_loan_detail_repay_way_text)).getText().toString());

		detail.findViewById(R.id.fln_loan_detail_repay_btn).performClick();
		AposTestSupport.pump();

		assertEquals("扣款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, loan.getLoanRepayScheduleInfos().size());
		assertEquals(Integer.valueOf(2), loan.getLoanRepayScheduleInfos().get(0).getIdx());
		assertEquals(2, terms.getAdapter().getCount());
	}
}
