package me.andpay.ma.mposdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.device.StubCardReader.Card;
import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothSearchListener;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothUtils;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDCalculateMacRequest;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDLoadkeyRequest;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.api.model.ACDOperateRequest;
import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceRequest;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceResponse;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ma.mposdriver.module.bluetooth.SearchBluetoothService;

/**
 * A Bluetooth reader (APOS 4S) driven through the card reader manager: connect, load keys, read a
 * swiped card with its PIN, MAC, an IC card online, battery and disconnect; the Bluetooth search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardReaderDriverTest {

	private static final byte[] TMK = StubCardReader.hex("0123456789ABCDEFFEDCBA9876543210");
	private static final byte[] TRACK_KEY = StubCardReader.hex("1111111111111111AAAAAAAAAAAAAAAA");
	private static final byte[] PIN_KEY = StubCardReader.hex("2222222222222222BBBBBBBBBBBBBBBB");
	private static final byte[] MAC_KEY = StubCardReader.hex("3333333333333333CCCCCCCCCCCCCCCC");

	private final StubCardReader reader = StubCardReader.get();
	private CardReaderManager manager;
	private final Recorder recorder = new Recorder();
	private final List<Integer> events = new ArrayList<Integer>();

	@Before
	public void connectAndLoadKeys() throws Exception {
		reader.reset();
		EventBus.getDefault().register(this);
		manager = new CardReaderManager();
		open(CardReaderTypes.LANDI_4S);

		assertTrue(loadKey(0, TMK).isSuccess());
		assertTrue(loadKey(1, TRACK_KEY).isSuccess());
		assertTrue(loadKey(2, PIN_KEY).isSuccess());
		assertTrue(loadKey(3, MAC_KEY).isSuccess());
	}

	private void open(int cardReaderType) throws Exception {
		manager.loadCardreaderDriver(RuntimeEnvironment.getApplication(), cardReaderType);
		final ACDOpenDeviceResult[] opened = new ACDOpenDeviceResult[1];
		manager.asynOpenDevice("00:11:22:33:44:55", new ACDDriverOpenDeviceListener() {
			@Override
			public void openDeviceError(String message) {
				opened[0] = new ACDOpenDeviceResult();
			}

			@Override
			public void openDeviceSuccess(ACDOpenDeviceResult result) {
				opened[0] = result;
			}
		});
		await(() -> opened[0] != null);
		assertTrue(opened[0].isSuccess());
		assertEquals(reader.ksn, opened[0].getKsn());
		assertTrue(manager.isDeviceConnect());
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		manager.unLoadCardReaderDriver();
	}

	public void onEventMainThread(Integer event) {
		events.add(event);
	}

	/** Master key in clear, working keys under the master key, each with its check value. */
	private me.andpay.ma.mposdriver.api.model.ACDLoadkeyResult loadKey(int type, byte[] key) {
		ACDLoadkeyRequest request = new ACDLoadkeyRequest();
		request.setKeyType(type);
		request.setKeyData(type == 0 ? key : StubCardReader.tdes(Cipher.ENCRYPT_MODE, TMK, key));
		request.setCheckValue(StubCardReader.checkValue(key));
		return manager.loadKey(request);
	}

	private ACDOperateRequest swipeRequest() {
		ACDOperateRequest request = new ACDOperateRequest();
		request.setOperationMode("011");
		request.setAmt(new BigDecimal("12.34"));
		request.setTraceNo("000001");
		request.setSwiperTimeout(30);
		request.setInputPinTimeout(30);
		return request;
	}

	/** The test's magnetic-stripe card is swiped on the reader; gives what the reader reads. */
	private ACDOperateResult swipeCard(ACDOperateRequest request) throws Exception {
		reader.presentCard(new Card("6222021234567890128", "2512", "101", "123456", false));
		manager.startSwiper(request, recorder);
		await(() -> recorder.result != null);
		return recorder.result;
	}

	/** The track data read, decrypted with the track key, is the swiped card's. */
	private static void assertTrackOfTheCard(byte[] enTrackData) {
		String track = StubCardReader.hex(StubCardReader.tdes(Cipher.DECRYPT_MODE, TRACK_KEY, enTrackData));
		assertTrue(track, track.startsWith("6222021234567890128D2512101"));
	}

	@Test
	public void swipedCardGivesEncryptedTrackPinAndMac() throws Exception {
		ACDCardReaderInfo info = manager.getDeviceInfo();
		assertTrue(info.isInitMasterKey() && info.isInitPinKey() && info.isInitDataKey() && info.isInitMacKey());

		ACDOperateResult result = swipeCard(swipeRequest());
		assertEquals(reader.ksn, result.getKsn());
		assertTrackOfTheCard(java.util.Arrays.copyOf(result.getEnAllTrackData(), 24));
		byte[] pinBlock = StubCardReader.tdes(Cipher.DECRYPT_MODE, PIN_KEY, result.getEnPinData());
		byte[] panBlock = StubCardReader.hex("0000123456789012");
		for (int i = 0; i < 8; i++) {
			pinBlock[i] ^= panBlock[i];
		}
		assertEquals("06123456FFFFFFFF", StubCardReader.hex(pinBlock));

		ACDCalculateMacRequest mac = new ACDCalculateMacRequest();
		mac.setTrackNo(reader.ksn);
		mac.setData("0200302004C030C09811000000000000001234");
		assertEquals(StubCardReader.hex(reader.mac(StubCardReader.hex(mac.getData()))),
				manager.calculateMac(mac).getResutMac());
	}

	@Test
	public void chipCardSwipedIsRefusedWithItsCardNumber() throws Exception {
		reader.presentCard(new Card("6217001234567890123", "2612", "220", "123456", false));
		manager.startSwiper(swipeRequest(), recorder);
		await(() -> recorder.refused != null);
		assertEquals("6217001234567890123", recorder.refused);
	}

	@Test
	public void icCardGoesOnlineAndCompletesWithTheIssuerAnswer() throws Exception {
		reader.presentCard(new Card("6217001234567890123", "2612", "220", "123456", true));
		manager.startSwiper(swipeRequest(), recorder);
		await(() -> recorder.result != null);
		assertNotNull(recorder.result.getTlvICData());
		assertTrue(recorder.result.getTlvICData().startsWith("9F2608"));

		ACDSecondIssuanceRequest second = new ACDSecondIssuanceRequest();
		second.setTxnId("T1");
		second.setIcCardTlvData("910A1122334455667788990A");
		second.setAutoCode("00");
		manager.secondIssuance(second, recorder);
		await(() -> recorder.finished != null);
		assertTrue(recorder.finished.isSuccess());
		assertEquals("T1", recorder.finished.getTxnId());
	}

	@Test
	public void noCardBeforeTheTimeoutReportsTimeout() throws Exception {
		ACDOperateRequest request = swipeRequest();
		request.setSwiperTimeout(1);
		manager.startSwiper(request, recorder);
		await(() -> recorder.timeout);
		assertEquals(null, recorder.result);
	}

	@Test
	public void audioJackReaderReadsASwipe() throws Exception {
		manager.loadCardreaderDriver(RuntimeEnvironment.getApplication(), CardReaderTypes.NEW_LAND);
		assertEquals(2, manager.getCommunicationMode());
		ACDOperateRequest request = swipeRequest();
		request.setOperationMode("001");
		assertTrackOfTheCard(swipeCard(request).getEnAllTrackData());
		assertEquals(reader.ksn, recorder.result.getKsn());
	}

	@Test
	public void apos9ReaderReadsASwipe() throws Exception {
		open(CardReaderTypes.ELVOTRO_BL);
		assertTrue(manager.getDeviceInfo().isInitDataKey());
		assertTrackOfTheCard(swipeCard(swipeRequest()).getEnAllTrackData());
		assertEquals(reader.ksn, recorder.result.getKsn());
	}

	@Test
	public void me30ReaderReadsASwipeWithItsPin() throws Exception {
		open(CardReaderTypes.NEW_LAND_BL);
		assertTrue(manager.getDeviceInfo().isInitPinKey());
		assertTrackOfTheCard(java.util.Arrays.copyOf(swipeCard(swipeRequest()).getEnAllTrackData(), 24));
		assertEquals(StubCardReader.hex(reader.pinBlock("6222021234567890128", "123456")),
				StubCardReader.hex(java.util.Arrays.copyOf(recorder.result.getEnPinData(), 8)));
		assertEquals("011", recorder.result.getOperationMode());
	}

	@Test
	public void batteryIsReadAndClosingTheReaderReportsTheDisconnect() throws Exception {
		reader.battery = 42;
		assertEquals(42, manager.getDeviceInfo().getBattery());

		manager.closeDevice();
		await(() -> events.contains(16716052));
		assertFalse(manager.isDeviceConnect());
		assertFalse(reader.isConnected());
	}

	@Test
	public void linkLostIsReportedAsDisconnect() throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.landicorp.bleBroadcast"));
		await(() -> events.contains(16716052));
		assertFalse(manager.isDeviceConnect());
	}

	@Test
	public void searchReportsOnlyReadersNamedWithThePrefix() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		manager.setBluetoothMSRPrefix("APOS4S,APOS8-");
		SearchBluetoothService search = new SearchBluetoothService(RuntimeEnvironment.getApplication(), manager);
		final List<CardReaderInfo> found = new ArrayList<CardReaderInfo>();
		final boolean[] complete = new boolean[1];
		search.setBluetoothSearchListener(new BluetoothSearchListener() {
			public void searchDevice(CardReaderInfo info) {
				found.add(info);
			}

			public void searchDeviceComplete() {
				complete[0] = true;
			}

			public void onSeachDevice() {
			}
		});
		search.searchBluetooth();
		found(device("00:11:22:33:44:55", "APOS4S-0001"));
		found(device("66:77:88:99:AA:BB", "My Headset"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		await(() -> complete[0]);
		search.stopSearch();

		assertEquals(1, found.size());
		assertEquals("APOS4S-0001", found.get(0).getmName());
		assertEquals(CardReaderTypes.LANDI_4S, BluetoothUtils.getCardReaderType(found.get(0).getmName()));
	}

	private static BluetoothDevice device(String address, String name) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		return device;
	}

	private static void found(BluetoothDevice device) {
		Intent intent = new Intent(BluetoothDevice.ACTION_FOUND);
		intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("condition not reached", condition.call());
	}

	private static class Recorder implements ACDDriverOperateListener {
		volatile ACDOperateResult result;
		volatile String refused;
		volatile ACDSecondIssuanceResponse finished;
		volatile boolean timeout;

		public void onOperateComplete(ACDOperateResult r) {
			result = r;
		}

		public void onICFinished(ACDSecondIssuanceResponse r) {
			finished = r;
		}

		public void onICSwipeRefuse(String message) {
			refused = message;
		}

		public void onSwiperTimeout() {
			timeout = true;
		}

		public void onWaitingSwipe(String message) {
		}

		public void onICReading() {
		}

		public void onOperateCancel() {
		}

		public void onOperateDeviceCancel() {
		}

		public void onUserOperateError(String message) {
		}

		public void onSwipeError() {
		}

		public void onWaitInputPassword(String secretMode, String supportModeString) {
		}

		public void onInputPasswordTimeout() {
		}
	}
}
