package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.ConfirmRepayLoanActivity;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.kam.NullTextToastShadow;

/**
 * Repaying by card swipe: from the 借钱 tab the merchant picks card swipe on the repay detail and
 * is shown, before swiping, the service fee, who pays and the term's principal and interest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class CardRepayTest extends AposTestSupport {

	@Test
	public void theConfirmPageShowsPayerPrincipalAndInterest() throws Exception {
		FlnTestSupport.allow();
		HomePageActivity home = loginThroughScreens("L1");
		FlnLoanDetailActivity detail = FlnTestSupport.loanDetail(home);
		FlnTestSupport.repayBy(detail, FlnTestSupport.SWIPE);
		assertEquals("刷卡还款", FlnTestSupport.text(detail, R.id.fln_loan_detail_repay_way_text));

		// the service fee of a card swipe is told first
		assertEquals("本次还款将收取服务费5.15元", FlnTestSupport.text(ShadowDialog.getLatestDialog(), R.id.com_prompt_dialog_tv));
		ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn).performClick();
		ConfirmRepayLoanActivity confirm = (ConfirmRepayLoanActivity) follow(detail);
		assertEquals("请使用" + party(home).getPartyName().replace("的店", "") + "本人的银行卡刷卡还款",
				FlnTestSupport.text(confirm, R.id.tips_tv));
		assertEquals("1030.00", FlnTestSupport.text(confirm, R.id.total_amount_tv));
		assertEquals("1000.00", FlnTestSupport.text(confirm, R.id.loan_amount_tv));
		assertEquals("30.00", FlnTestSupport.text(confirm, R.id.loan_interest_tv));
	}
}
