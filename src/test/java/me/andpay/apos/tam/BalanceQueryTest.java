package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.impl.QueryBalanceCallBackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;

/**
 * Balance query by card (tam_balance_query_flow, as the home page starts it): with the card read and
 * the PIN entered on the reader, the card's balance comes back into the transaction context and the
 * flow ends.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceQueryTest extends AposTestSupport {

	private static final String CARD = "6222021234567890123";

	@Before
	public void setUp() throws Exception {
		StubTxnService.clear();
		AposTestSupport.login("01");
	}

	@Test
	public void balanceOfTheCardComesBack() throws Exception {
		StubTxnService.setBalance(CARD, new BigDecimal("1234.56"));
		Activity home = Robolectric.buildActivity(RoboActivity.class).setup().get();
		TxnControl txnControl = RoboGuice.getInjector(home.getApplication()).getInstance(TxnControl.class);
		TxnContext context = txnControl.init();
		context.setNeedPin(true);
		context.setTxnType("0100");
		context.setBackTagName("balance");
		txnControl.setTxnCallback(new QueryBalanceCallBackImpl(
				RoboGuice.getInjector(home.getApplication()).getInstance(CardReaderManager.class),
				RoboGuice.getInjector(home.getApplication()).getInstance(SecondTxnOperaListener.class)));
		CardInfo cardInfo = new CardInfo();
		cardInfo.setEncTracks(CARD + "D25122010000000000FF");
		context.setCardInfo(cardInfo);
		context.setTxnStatus("F");
		TiFlowControlImpl.instanceControl().startFlow(home, "tam_balance_query_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(context);

		TxnAcitivty txn = AposTestSupport.next(home, TxnAcitivty.class);
		AposTestSupport.pump();

		assertEquals(new BigDecimal("1234.56"), context.getSalesAmt());
	}
}
