package me.andpay.apos.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cas.CashAcctService;
import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubCashAcctService;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.apos.wallet.activity.PocketMoneyWalletMainActivity;
import me.andpay.apos.wallet.activity.WalletTxnRecordActivity;
import me.andpay.apos.wallet.activity.WalletWithDrawActivity;

/**
 * The pocket money wallet shows the balance the server keeps and its latest records, opens the
 * full record list, and withdraws to the merchant's settlement card.
 */
@RunWith(RobolectricTestRunner.class)
public class PocketMoneyWalletTest extends AposTestSupport {

	/**
	 * A real-name certified merchant (the stand-in's default) with the wallet privilege B16, whose
	 * wallet holds the deposits given and who has a withdrawal card, logged in through the screens;
	 * gives the home page.
	 */
	private static HomePageActivity merchant(String... deposits) throws Exception {
		return AposTestSupport.loginThroughScreens(user -> {
			Party party = user.parties.get(0);
			for (String deposit : deposits) {
				StubCashAcctService.deposit(party.getPartyId(), new BigDecimal(deposit), "收款入账");
			}
			AccountInfo card = new AccountInfo();
			card.setAccountNo("6222021234567890");
			card.setAccountUsage("1");
			card.setValid(true);
			StubMerchantStore.merchant(party).settleInfo.setAccountInfos(Collections.singletonList(card));
		}, "B16");
	}

	@Test
	public void balanceRecordsAndWithdraw() throws Exception {
		HomePageActivity home = merchant("100.00", "20.50", "10", "10", "10", "10", "10");
		Party party = AposTestSupport.party(home);

		PocketMoneyWalletMainActivity wallet = (PocketMoneyWalletMainActivity) tapMeGridItem(home, "零钱包");
		assertEquals("170.50", ((TextView) wallet.findViewById(R.id.wallet_main_balance_tv)).getText().toString());
		ListView latest = (ListView) wallet.findViewById(R.id.wallet_main_latest_txn_lv);
		assertEquals(7, TamTestSupport.rows(latest));
		// a full page of seven shows 查看更多记录 under the list
		latest.setSelection(7);
		checkScreen(wallet);

		tap(latest.getAdapter().getView(latest.getAdapter().getCount() - 1, null, latest).findViewById(R.id.com_load_more_footer_btn));
		WalletTxnRecordActivity records = AposTestSupport.next(wallet, WalletTxnRecordActivity.class);
		assertEquals(7, TamTestSupport.rows(AposTestSupport.onScreen((ListView) records.findViewById(R.id.list_view))));

		tap(wallet.findViewById(R.id.wallet_main_withdraw_btn));
		WalletWithDrawActivity withdraw = AposTestSupport.next(wallet, WalletWithDrawActivity.class);
		assertEquals("可提现金额170.50元", ((TextView) withdraw.findViewById(R.id.wallet_withdraw_tip_tv)).getText().toString());
		// withdraw all, and modify the card the merchant has (none to bind)
		assertEquals("全部提现", textOnScreen(withdraw.getWindow().getDecorView(), R.id.wallet_withdraw_all_tv));
		assertEquals("修改", textOnScreen(withdraw.getWindow().getDecorView(), R.id.wallet_withdraw_settle_bank_modify_tv));
		assertFalse(withdraw.findViewById(R.id.wallet_withdraw_settle_bank_bind_tv).isShown());
		((EditText) withdraw.findViewById(R.id.wallet_withdraw_et)).setText("50");
		tap(withdraw.findViewById(R.id.wallet_withdraw_btn));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn));
		AposTestSupport.pump();

		assertEquals("恭喜你，提现成功", ShadowToast.getTextOfLatestToast());
		assertTrue(withdraw.isFinishing());
		assertEquals(new BigDecimal("120.50"), AposTestSupport.service(CashAcctService.class).getAcctBalance(party.getPartyId()));
		// back on the wallet, the withdrawal leads its records as money out
		resume(wallet);
		assertEquals("-50元", textOnScreen(onScreen(latest), R.id.wallet_txn_record_item_amt_tv));
	}

	@Test
	public void withdrawOverTheBalanceIsRefused() throws Exception {
		HomePageActivity home = merchant("30.00");
		Party party = AposTestSupport.party(home);

		PocketMoneyWalletMainActivity wallet = (PocketMoneyWalletMainActivity) tapMeGridItem(home, "零钱包");
		tap(wallet.findViewById(R.id.wallet_main_withdraw_btn));
		WalletWithDrawActivity withdraw = AposTestSupport.next(wallet, WalletWithDrawActivity.class);
		((EditText) withdraw.findViewById(R.id.wallet_withdraw_et)).setText("50");
		tap(withdraw.findViewById(R.id.wallet_withdraw_btn));
		AposTestSupport.pump();

		assertEquals("已超出当前最大可提金额，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(new BigDecimal("30.00"), AposTestSupport.service(CashAcctService.class).getAcctBalance(party.getPartyId()));
	}
}
