package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.ConfirmRepayLoanActivity;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.stub.server.StubLoanStore;

/**
 * Repaying by card swipe: from the 借钱 tab the merchant picks card swipe on the repay detail and
 * is shown, before swiping, the service fee, who pays and the term's principal and interest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class CardRepayTest extends AposTestSupport {

	@Test
	public void theConfirmPageShowsPayerPrincipalAndInterest() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		HomePageActivity home = loginThroughScreens("L1");
		StubLoanStore.addLoan(party(home).getPartyId(), new BigDecimal("3000.00"), 3);
		showTab(home, HomePageActivity.TAG_FASTLOAN);
		home.findViewById(R.id.fln_after_loan_btn1).performClick();
		FlnLoanDetailActivity detail = (FlnLoanDetailActivity) follow(home);

		detail.findViewById(R.id.fln_loan_detail_repay_way_rl).performClick();
		RecyclerView ways = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.repay_way_dialog_recyclerview);
		ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		ways.layout(0, 0, 1080, 1920);
		ways.findViewHolderForAdapterPosition(1).itemView.performClick();
		pump();
		assertEquals("刷卡还款", text(detail, R.id.fln_loan_detail_repay_way_text));
		detail.findViewById(R.id.fln_loan_detail_repay_btn).performClick();

		pump();
		// the service fee of a card swipe is told first
		assertEquals("本次还款将收取服务费5.15元", text(ShadowDialog.getLatestDialog(), R.id.com_prompt_dialog_tv));
		ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn).performClick();
		ConfirmRepayLoanActivity confirm = (ConfirmRepayLoanActivity) follow(detail);
		assertEquals("请使用" + party(home).getPartyName().replace("的店", "") + "本人的银行卡刷卡还款", text(confirm, R.id.tips_tv));
		assertEquals("1030.00", text(confirm, R.id.total_amount_tv));
		assertEquals("1000.00", text(confirm, R.id.loan_amount_tv));
		assertEquals("30.00", text(confirm, R.id.loan_interest_tv));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
