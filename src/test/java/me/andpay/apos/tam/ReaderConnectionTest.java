package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.scm.CardReaderTestSupport;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;

/**
 * The reader of a payment: with none connected the payment searches for one and connects the one
 * picked; a reader whose link drops while the card is awaited is reported, reads nothing more, and
 * is connected again with 重新连接.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderConnectionTest extends TamTestSupport {

	@Test
	public void paymentWithNoReaderSearchesAndConnectsTheReaderPicked() throws Exception {
		TxnAcitivty txn = TamTestSupport.collectWithNoReader();

		CardReaderTestSupport.devicesAround("Headset-01", TamTestSupport.LANDI);
		assertEquals("设备未匹配", txn.statusHeadTv.getText().toString());
		assertEquals(1, txn.deviceList.getAdapter().getCount());
		txn.deviceList.performItemClick(null, 0, 0);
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

		assertEquals("刷卡器已断开连接", ShadowToast.getTextOfLatestToast());
		assertEquals("设备匹配失败", txn.statusHeadTv.getText().toString());
		assertEquals(View.VISIBLE, txn.bluetoothMatchFailedLay.getVisibility());

		txn.rematchBluetoothBtn.performClick();
		AposTestSupport.pump();
		Activity sign = TamTestSupport.swipe(txn, "6222021234567890128", "123456");
		assertEquals(SignActivity.class, sign.getClass());
		List<TxnRecord> found = StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10);
		assertEquals(1, found.size());
	}
}
