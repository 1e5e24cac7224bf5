package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.ConfirmRepayLoanActivity;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.activity.FlnRepayLoanResultActivity;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.scm.CardReaderTestSupport;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubTermParaService;
import me.andpay.apos.tam.activity.TxnAcitivty;

/**
 * Repaying by card swipe: from the 借钱 tab the merchant picks card swipe on the repay detail, is
 * shown the service fee, who pays and the term's principal and interest, and swipes the card on
 * the Landi reader set up from 刷卡收款.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class CardRepayTest extends AposTestSupport {

	@Test
	public void theCardSwipedOnTheReaderRepaysTheTerm() throws Exception {
		FlnTestSupport.allow(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		StubTermParaService.supportMSRMediaTypes = "1,2";
		StubCardReader.get().reset();
		HomePageActivity home = loginThroughScreens(user -> {
			AccountInfo account = new AccountInfo();
			account.setAccountUsage("0");
			account.setAccountNo("6222021234567890123");
			account.setValid(true);
			StubMerchantStore.merchant(user.parties.get(0)).settleInfo.setAccountInfos(new ArrayList<AccountInfo>(Arrays.asList(account)));
		}, "L1", "04");
		// the merchant's Landi reader, set up from 刷卡收款's reader button
		CardReaderAdapterSuccessActivity ready = CardReaderTestSupport.setUp(
				CardReaderTestSupport.openSetUp(CardReaderTestSupport.openPurchase(home)), "APOS4S-0001");
		tap(ready.startBtn);
		follow(ready);

		FlnLoanDetailActivity detail = FlnTestSupport.loanDetail(home);
		FlnTestSupport.repayBy(detail, FlnTestSupport.SWIPE);
		assertEquals("刷卡还款", FlnTestSupport.text(detail, R.id.fln_loan_detail_repay_way_text));
		// the service fee of a card swipe is told first, then who pays and the term's principal and interest
		assertEquals("本次还款将收取服务费5.15元", FlnTestSupport.text(ShadowDialog.getLatestDialog(), R.id.com_prompt_dialog_tv));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn));
		ConfirmRepayLoanActivity confirm = (ConfirmRepayLoanActivity) follow(detail);
		assertEquals("请使用" + party(home).getPartyName().replace("的店", "") + "本人的银行卡刷卡还款",
				FlnTestSupport.text(confirm, R.id.tips_tv));
		assertEquals("1030.00", FlnTestSupport.text(confirm, R.id.total_amount_tv));
		assertEquals("1000.00", FlnTestSupport.text(confirm, R.id.loan_amount_tv));
		assertEquals("30.00", FlnTestSupport.text(confirm, R.id.loan_interest_tv));
		tap(confirm, R.id.next_btn);
		TxnAcitivty txn = (TxnAcitivty) follow(confirm);
		assertEquals("请刷卡或插入IC卡", txn.titleBar.getTitle().getText().toString());
		StubCardReader.get().presentCard(new StubCardReader.Card("6222021234567890123", "2512", "101", "123456", false));
		pump();
		type(txn, R.id.tam_txn_pwd_et, "123456");
		tap(txn.submitBtn);
		FlnRepayLoanResultActivity result = (FlnRepayLoanResultActivity) follow(txn);
		assertEquals("还款成功", FlnTestSupport.text(result, R.id.fln_repay_loan_result_title));
		// back on the 借钱 tab, the loan's card counts the swiped term repaid
		tap(result, R.id.fln_repay_loan_result_btn);
		resume(home);
		assertEquals("1/3", textOnScreen(onScreen(home.findViewById(R.id.fln_loan_after_viewpager)), R.id.fln_after_loan_round_now_repay_num));
	}
}
