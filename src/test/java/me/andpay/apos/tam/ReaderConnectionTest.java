package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.scm.CardReaderTestSupport;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.device.StubCardReader.Card;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;

/**
 * The reader of a payment: with none connected the payment searches for one and connects the one
 * picked; a reader (Landi, ME30, APOS 9) whose link drops while the card is awaited is reported,
 * reads nothing more, and is connected again with 重新连接.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderConnectionTest extends TamTestSupport {

	private static final String CARD = "6222021234567890128";

	@Test
	public void paymentWithNoReaderSearchesAndConnectsTheReaderPicked() throws Exception {
		TxnAcitivty txn = TamTestSupport.collectWithNoReader();

		CardReaderTestSupport.devicesAround("Headset-01", TamTestSupport.LANDI);
		assertEquals("设备未匹配", txn.statusHeadTv.getText().toString());
		assertEquals(1, txn.deviceList.getAdapter().getCount());
		AposTestSupport.checkScreen(txn);
		txn.deviceList.performItemClick(txn.deviceList.getChildAt(0), 0, 0);
		AposTestSupport.pump();

		assertEquals("请刷卡或插入IC卡", txn.titleBar.getTitle().getText().toString());
		assertEquals(CardReaderTestSupport.ADDRESS, StubCardReader.get().getConnectedAddress());
	}

	@Test
	public void readerDisconnectedWhileTheCardIsAwaitedIsReported() throws Exception {
		TxnAcitivty txn = TamTestSupport.collectWithLandiReader("100");
		assertEquals("请刷卡或插入IC卡", txn.titleBar.getTitle().getText().toString());

		StubCardReader.get().unlink();
		AposTestSupport.pump();
		assertReported(txn);

		AposTestSupport.tap(txn.rematchBluetoothBtn);
		AposTestSupport.pump();
		Activity sign = TamTestSupport.swipe(txn, CARD, "123456");
		assertEquals(SignActivity.class, sign.getClass());
		List<TxnRecord> found = StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10);
		assertEquals(1, found.size());
	}

	@Test
	public void me30SwitchedOffWhileTheCardIsAwaitedIsReportedAndReadsNoCard() throws Exception {
		TxnAcitivty txn = TamTestSupport.collectWithReader("ME30-0001", "100");
		assertEquals("请刷卡或插入IC卡", txn.titleBar.getTitle().getText().toString());

		StubCardReader reader = StubCardReader.get();
		reader.unlink();
		reader.poweredOn = false;
		AposTestSupport.pump();
		assertReported(txn);
		// a card swiped on the switched-off reader is not read
		reader.presentCard(card());
		AposTestSupport.pump();
		assertEquals("设备匹配失败", txn.statusHeadTv.getText().toString());
		reader.takeCard();

		reader.poweredOn = true;
		AposTestSupport.tap(txn.rematchBluetoothBtn);
		AposTestSupport.pump();
		// the reader takes the PIN itself
		reader.presentCard(card());
		assertEquals(SignActivity.class, AposTestSupport.follow(txn).getClass());
	}

	@Test
	public void apos9UnpluggedWhileTheCardIsAwaitedIsReported() throws Exception {
		GatewayMoneyActivity purchase = TamTestSupport.purchaseWithReader("APOS9-0001");
		TamTestSupport.typeAmount(purchase, "100");
		// the reader waits for the card on the app's background thread, which the test waits for:
		// unplugged, then the card swiped, a few seconds in
		StubCardReader reader = StubCardReader.get();
		Timer timer = new Timer(true);
		timer.schedule(later(reader::unlink), 4000);
		TxnAcitivty txn = (TxnAcitivty) TamTestSupport.collect(purchase);
		assertReported(txn);

		timer.schedule(later(() -> reader.presentCard(card())), 4000);
		AposTestSupport.tap(txn.rematchBluetoothBtn);
		AposTestSupport.pump();
		AposTestSupport.type(txn, R.id.tam_txn_pwd_et, "123456");
		AposTestSupport.tap(txn.submitBtn);
		assertEquals(SignActivity.class, AposTestSupport.follow(txn).getClass());
	}

	/** The screen tells the reader's link is lost, and offers 重新连接. */
	private static void assertReported(TxnAcitivty txn) {
		assertTrue(ShadowToast.showedToast("刷卡器已断开连接"));
		assertEquals("设备匹配失败", txn.statusHeadTv.getText().toString());
		AposTestSupport.onScreen(txn.rematchBluetoothBtn);
	}

	private static Card card() {
		return new Card(CARD, "2512", "101", "123456", false);
	}

	private static TimerTask later(Runnable run) {
		return new TimerTask() {
			@Override
			public void run() {
				run.run();
			}
		};
	}
}
