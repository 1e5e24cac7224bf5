package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
		HomePageActivity home = FlnTestSupport.borrowerLogsIn();
		StubLoanStore.Loan server = FlnTestSupport.icbcCard(home, true);
		FlnLoanDetailActivity detail = FlnTestSupport.loanDetail(home);
		RepayDetail loan = server.repayDetails.values().iterator().next();
		ListView terms = (ListView) detail.findViewById(R.id.fln_loan_detail_listview);
		assertEquals(3, terms.getAdapter().getCount());
		assertEquals("1030.00", FlnTestSupport.text(detail, R.id.fln_loan_detail_total_amount_text));
		assertEquals("自动扣款", FlnTestSupport.text(detail, R.id.fln_loan_detail_repay_way_text));

		tap(detail, R.id.fln_loan_detail_repay_btn);
		AposTestSupport.pump();

		assertEquals("扣款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, loan.getLoanRepayScheduleInfos().size());
		assertEquals(Integer.valueOf(2), loan.getLoanRepayScheduleInfos().get(0).getIdx());
		assertEquals(2, terms.getAdapter().getCount());
	}
}
