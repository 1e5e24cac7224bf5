package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.activity.TxnFaildActivity;
import me.andpay.apos.tam.callback.impl.TxnCallbackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;

/**
 * Card payment as the purchase page runs it (tam_txn_flow): the card is read and the PIN entered on
 * the reader, the server authorises, the flow goes on to the signature; a declined card ends on the
 * failure page with the server's reason. The payment is then found by a transaction query.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

	private static final String CARD = "6222021234567890123";

	@BeforeClass
	public static void startServer() throws Exception {
		TamTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubTxnService.clear();
		TamTestSupport.login();
	}

	/**
	 * Starts tam_txn_flow as PurchaseFragment does, with the card already read by a reader that
	 * takes the PIN (status F), and opens the payment screen.
	 */
	private TxnAcitivty pay(String amount) throws Exception {
		Activity home = Robolectric.buildActivity(RoboActivity.class).setup().get();
		TxnControl txnControl = RoboGuice.getInjector(home.getApplication()).getInstance(TxnControl.class);
		CardReaderManager cardReaderManager = RoboGuice.getInjector(home.getApplication()).getInstance(CardReaderManager.class);
		TxnContext txnContext = txnControl.init();
		txnControl.setTxnCallback(new TxnCallbackImpl(cardReaderManager));
		txnContext.setNeedPin(true);
		txnContext.setTxnType("0200");
		txnContext.setSignUplaod(true);
		txnContext.setHasNewTxnButton(true);
		txnContext.setAmtFomat("￥" + amount);
		CardInfo cardInfo = new CardInfo();
		cardInfo.setEncTracks(CARD + "D25122010000000000FF");
		cardInfo.setKsn("81100100000001");
		txnContext.setCardInfo(cardInfo);
		ParseBinResponse bin = new ParseBinResponse();
		bin.setCardNo(CARD);
		bin.setShortCardNo("622202******0123");
		bin.setCardIssuerName("工商银行");
		txnContext.setParseBinResp(bin);
		txnContext.setTxnStatus("F");
		TiFlowControlImpl.instanceControl().startFlow(home, "tam_txn_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
		return TamTestSupport.next(home, TxnAcitivty.class);
	}

	@Test
	public void approvedPaymentGoesToSignatureAndIsFoundByQuery() throws Exception {
		TxnAcitivty txn = pay("100.00");

		SignActivity sign = TamTestSupport.next(txn, SignActivity.class);
		assertEquals("￥100.00", ((TextView) sign.findViewById(R.id.tam_sign_amt_tv)).getText().toString());

		List<TxnRecord> found = StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10);
		assertEquals(1, found.size());
		assertEquals("S", found.get(0).getTxnFlag());
		assertEquals("622202******0123", found.get(0).getShortPan());
	}

	@Test
	public void declinedCardShowsTheFailure() throws Exception {
		StubTxnService.decline(CARD, "TXN.051", "余额不足");

		TxnAcitivty txn = pay("100.00");

		TxnFaildActivity faild = TamTestSupport.next(txn, TxnFaildActivity.class);
		assertTrue(((TextView) faild.findViewById(R.id.tam_faild_msg_tv)).getText().toString().contains("余额不足"));
		assertEquals("F", StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10).get(0).getTxnFlag());
	}
}
