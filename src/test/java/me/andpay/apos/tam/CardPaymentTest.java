package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.activity.TxnFaildActivity;


/**
 * Card payment as the purchase page runs it (tam_txn_flow): the card is read and the PIN entered on
 * the reader, the server authorises, the flow goes on to the signature; a declined card ends on the
 * failure page with the server's reason. The payment is then found by a transaction query.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest extends AposTestSupport {

	private static final String CARD = "6222021234567890123";

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubTxnService.clear();
		AposTestSupport.login("01");
	}

	@Test
	public void approvedPaymentGoesToSignatureAndIsFoundByQuery() throws Exception {
		TxnAcitivty txn = TamTestSupport.pay(CARD, "100.00");

		SignActivity sign = AposTestSupport.next(txn, SignActivity.class);
		assertEquals("￥100.00", ((TextView) sign.findViewById(R.id.tam_sign_amt_tv)).getText().toString());

		List<TxnRecord> found = StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10);
		assertEquals(1, found.size());
		assertEquals("S", found.get(0).getTxnFlag());
		assertEquals("622202******0123", found.get(0).getShortPan());
	}

	@Test
	public void declinedCardShowsTheFailure() throws Exception {
		StubTxnService.decline(CARD, "TXN.051", "余额不足");

		TxnAcitivty txn = TamTestSupport.pay(CARD, "100.00");

		TxnFaildActivity faild = AposTestSupport.next(txn, TxnFaildActivity.class);
		assertTrue(((TextView) faild.findViewById(R.id.tam_faild_msg_tv)).getText().toString().contains("余额不足"));
		assertEquals("F", StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10).get(0).getTxnFlag());
	}
}
