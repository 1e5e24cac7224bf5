package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.activity.TxnDetailActivity;
import me.andpay.apos.tam.activity.TxnFaildActivity;

/**
 * Balance query (tam_balance_query_flow) from the home page's 余额查询 (privilege 03), with the Landi
 * reader the merchant set up from the amount page: the card swiped and its PIN typed, the balance is
 * shown; a card the bank refuses shows the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceQueryTest extends TamTestSupport {

	private static final String CARD = "6222021234567890128";

	private TxnAcitivty balanceQuery() throws Exception {
		HomePageActivity home = TamTestSupport.homeWithLandiReader("03");
		return (TxnAcitivty) AposTestSupport.tapHomeItem(home, "余额查询");
	}

	@Test
	public void balanceOfTheCardIsShown() throws Exception {
		StubTxnService.setBalance(CARD, new BigDecimal("1234.56"));
		TxnAcitivty txn = balanceQuery();
		assertEquals("余额查询功能支持所有银联卡", TamTestSupport.text(txn, R.id.tam_txn_amt_tv));

		Activity detail = TamTestSupport.swipe(txn, CARD, "123456");

		assertEquals(TxnDetailActivity.class, detail.getClass());
		assertEquals("￥1234.56", TamTestSupport.text(detail, R.id.tam_detail_amt_tv));
		// the page says what was queried, on which card and when
		android.view.View page = detail.getWindow().getDecorView();
		assertEquals("余额查询", AposTestSupport.textOnScreen(page, R.id.tam_detail_txn_type_tv));
		assertEquals("工商银行 622202******0128", AposTestSupport.textOnScreen(page, R.id.tam_detail_card_tv));
		assertTrue(AposTestSupport.textOnScreen(page, R.id.tam_detail_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void refusedCardShowsTheReason() throws Exception {
		StubTxnService.decline(CARD, "TXN.062", "卡片已冻结");

		Activity faild = TamTestSupport.swipe(balanceQuery(), CARD, "123456");

		assertEquals(TxnFaildActivity.class, faild.getClass());
		assertTrue(TamTestSupport.text(faild, R.id.tam_faild_msg_tv).contains("卡片已冻结"));
	}
}
