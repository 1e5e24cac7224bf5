package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.CardReaderTestSupport;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.server.StubTermParaService;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;

/**
 * The reader of a payment: with none connected the payment searches for one and connects the one
 * picked; a reader whose link drops while the card is awaited is reported, reads nothing more, and
 * is connected again with 重新连接.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderConnectionTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubTxnService.clear();
	}

	@After
	public void serverDefault() {
		StubTermParaService.supportMSRMediaTypes = "2";
	}

	@Test
	public void paymentWithNoReaderSearchesAndConnectsTheReaderPicked() throws Exception {
		HomePageActivity home = TamTestSupport.login("6222021234567890123", true, "04");
		GatewayMoneyActivity purchase = TamTestSupport.tapPurchase(home);
		TamTestSupport.typeAmount(purchase, "100");

		TxnAcitivty txn = (TxnAcitivty) TamTestSupport.collect(purchase);
		assertEquals("搜索中...", txn.statusHeadTv.getText().toString());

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
		GatewayMoneyActivity purchase = TamTestSupport.purchaseWithLandiReader();
		TamTestSupport.typeAmount(purchase, "100");
		TxnAcitivty txn = (TxnAcitivty) TamTestSupport.collect(purchase);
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
