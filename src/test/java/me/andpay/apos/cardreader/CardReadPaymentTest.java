package me.andpay.apos.cardreader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.device.StubCardReader.Card;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.impl.TxnCallbackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.activity.RoboActivity;

/**
 * A card read for a payment: the payment screen opens the bound Bluetooth reader (ME30, which takes
 * the PIN itself), the reader reads the swiped card and its PIN, the card data goes to the server's
 * card-bin check and authorisation, and the payment goes on to the signature. A reader switched off
 * shows the match failure, and the retry reads the card once it is on.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReadPaymentTest extends AposTestSupport {

	private static final byte[] TMK = StubCardReader.hex("0123456789ABCDEFFEDCBA9876543210");
	private static final byte[] TRACK_KEY = StubCardReader.hex("1111111111111111AAAAAAAAAAAAAAAA");
	private static final byte[] PIN_KEY = StubCardReader.hex("2222222222222222BBBBBBBBBBBBBBBB");
	private static final byte[] MAC_KEY = StubCardReader.hex("3333333333333333CCCCCCCCCCCCCCCC");

	private final StubCardReader reader = StubCardReader.get();

	@Before
	public void bindReader() throws Exception {
		StubTxnStore.clear();
		StubTxnService.clear();
		AposTestSupport.login();
		reader.reset();
		reader.loadMasterKey(TMK, StubCardReader.checkValue(TMK));
		reader.loadWorkingKey(1, StubCardReader.tdes(Cipher.ENCRYPT_MODE, TMK, TRACK_KEY), StubCardReader.checkValue(TRACK_KEY));
		reader.loadWorkingKey(2, StubCardReader.tdes(Cipher.ENCRYPT_MODE, TMK, PIN_KEY), StubCardReader.checkValue(PIN_KEY));
		reader.loadWorkingKey(3, StubCardReader.tdes(Cipher.ENCRYPT_MODE, TMK, MAC_KEY), StubCardReader.checkValue(MAC_KEY));
		StubTxnService.trackKeys.put(reader.ksn, TRACK_KEY);
		Application app = RuntimeEnvironment.getApplication();
		RoboGuiceUtil.getInjectObject(CardReaderManager.class, app).loadCardreaderDriver(app, CardReaderTypes.NEW_LAND_BL);
		AposContextUtil.getAppConfig(app).setAttribute("card_reader_type", String.valueOf(CardReaderTypes.NEW_LAND_BL));
		AposContextUtil.getAppConfig(app).setAttribute(
				CardReaderResourceSelector.getBluetoothIdKey(CardReaderTypes.NEW_LAND_BL), "00:11:22:33:44:55");
	}

	/**
	 * Starts tam_txn_flow as the purchase page does after the amount is entered.
	 */
	private TxnAcitivty pay(String amount) throws Exception {
		Activity home = Robolectric.buildActivity(RoboActivity.class).setup().get();
		TxnControl txnControl = RoboGuiceUtil.getInjectObject(TxnControl.class, home);
		CardReaderManager cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, home);
		TxnContext txnContext = txnControl.init();
		txnControl.setTxnCallback(new TxnCallbackImpl(cardReaderManager));
		txnContext.setNeedPin(true);
		txnContext.setTxnType("0200");
		txnContext.setSignUplaod(true);
		txnContext.setHasNewTxnButton(true);
		txnContext.setAmtFomat("￥" + amount);
		TiFlowControlImpl.instanceControl().startFlow(home, "tam_txn_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
		return AposTestSupport.next(home, TxnAcitivty.class);
	}

	@Test
	public void swipedCardIsAuthorisedWithItsPin() throws Exception {
		reader.presentCard(new Card("6222021234567890128", "2512", "101", "123456", false));
		TxnAcitivty txn = pay("100.00");
		AposTestSupport.pump();

		AposTestSupport.next(txn, SignActivity.class);
		List<TxnRecord> found = StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10);
		assertEquals(1, found.size());
		assertEquals("S", found.get(0).getTxnFlag());
		assertEquals("622202******0128", found.get(0).getShortPan());
	}

	@Test
	public void readerSwitchedOffShowsTheMatchFailureAndRetriesWhenOn() throws Exception {
		reader.poweredOn = false;
		TxnAcitivty txn = pay("100.00");
		assertEquals("设备匹配失败", txn.statusHeadTv.getText().toString());
		assertEquals(View.VISIBLE, txn.bluetoothMatchFailedLay.getVisibility());

		reader.poweredOn = true;
		reader.presentCard(new Card("6222021234567890128", "2512", "101", "123456", false));
		txn.rematchBluetoothBtn.performClick();
		AposTestSupport.pump();

		AposTestSupport.next(txn, SignActivity.class);
		assertEquals(1, StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10).size());
	}
}
