package me.andpay.apos.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.CardReaderTestSupport;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.device.StubCardReader.Card;
import me.andpay.apos.stub.server.StubTermParaService;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.activity.TxnDetailActivity;
import me.andpay.apos.tam.activity.TxnFaildActivity;

/**
 * A card read through a reader the merchant has just set up from the payment page: the set-up
 * screen's 试刷 asks the card's balance, the reader reads the swiped card under the keys the server
 * issued, the PIN is entered (on the reader or on the phone), and the server reads the card with
 * those keys and answers. An IC card paid with on the APOS 9 reader leaves its chip data with the
 * payment on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReadPaymentTest extends AposTestSupport {

	private static final String CARD = "6222021234567890128";

	@After
	public void serverDefault() {
		StubTermParaService.supportMSRMediaTypes = "2";
		StubTxnService.clear();
	}

	/**
	 * Sets the named reader up from the payment page, taps 试刷 and swipes the card after the given
	 * time: the screen where it stops.
	 */
	private Activity swipeOnNewReader(String readerName, long swipeAfterMillis) throws Exception {
		HomePageActivity home = CardReaderTestSupport.login();
		Activity purchase = CardReaderTestSupport.openPurchase(home);
		CardReaderAdapterSuccessActivity success = CardReaderTestSupport.setUp(CardReaderTestSupport.openSetUp(purchase), readerName);
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {
				StubCardReader.get().presentCard(new Card(CARD, "2512", "101", "123456", false));
			}
		}, swipeAfterMillis);
		AposTestSupport.tap(success.testSwiperBtn);
		return AposTestSupport.follow(success);
	}

	@Test
	public void apos9ReaderReadsTheCardAndThePinTypedOnThePhoneGetsTheBalance() throws Exception {
		StubTxnService.setBalance(CARD, new BigDecimal("1234.56"));
		// the card swiped a few seconds after the reader starts waiting for it
		TxnAcitivty txn = (TxnAcitivty) swipeOnNewReader("APOS9-0001", 4000);
		assertEquals(View.VISIBLE, txn.pwdTextView.getVisibility());

		AposTestSupport.type(txn, R.id.tam_txn_pwd_et, "123456");
		AposTestSupport.tap(txn.submitBtn);
		Activity detail = AposTestSupport.follow(txn);
		assertEquals(TxnDetailActivity.class, detail.getClass());
		assertTrue(texts(detail.getWindow().getDecorView()).contains("￥1234.56"));
	}

	@Test
	public void apos9ReaderTakesAnIcCardPaymentWhoseChipDataTheServerKeeps() throws Exception {
		GatewayMoneyActivity purchase = TamTestSupport.purchaseWithReader("APOS9-0001");
		TamTestSupport.typeAmount(purchase, "100");
		// the card inserted in the reader: read from its chip
		StubCardReader.get().presentCard(new Card(CARD, "2512", "201", "123456", true));
		TxnAcitivty txn = (TxnAcitivty) TamTestSupport.collect(purchase);
		AposTestSupport.type(txn, R.id.tam_txn_pwd_et, "123456");
		AposTestSupport.tap(txn.submitBtn);
		TamTestSupport.signForNextDay((SignActivity) AposTestSupport.follow(txn));

		// the app sends the chip data the reader gave after the issuer's answer on a thread of its own
		String txnId = StubTxnStore.all().get(0).getTxnId();
		for (int i = 0; i < 200 && StubTxnStore.icData(txnId) == null; i++) {
			Thread.sleep(25);
		}
		assertFalse(StubTxnStore.icData(txnId).isEmpty());
	}

	@Test
	public void newlandReaderReadsTheCardAndItsPinAndARefusedCardShowsTheReason() throws Exception {
		StubTxnService.decline(CARD, "TXN.051", "余额不足");
		// the reader takes the PIN itself: the query goes out once it is entered
		Activity failed = swipeOnNewReader("ME30-0001", 0);
		assertEquals(TxnFaildActivity.class, failed.getClass());
		assertTrue(texts(failed.getWindow().getDecorView()).contains("余额不足"));
	}

	private static String texts(View view) {
		StringBuilder b = new StringBuilder();
		if (view instanceof TextView && view.isShown()) {
			b.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				b.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return b.toString();
	}
}
