package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.activity.ScmCommunicationModeSelectActivity;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.server.StubTermParaService;

/**
 * Card reader set-up as a merchant does it from the payment page (刷卡收款 → the reader button of
 * its title bar): the Bluetooth search finds the reader by the names the server gives, the reader
 * picked is connected with its kind's driver and gets the keys the server issues.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderSetupTest extends AposTestSupport {

	static final String ADDRESS = "00:11:22:33:44:55";

	@Before
	public void readerOn() {
		// merchants of this server may use audio and Bluetooth readers: the payment page offers the set-up
		StubTermParaService.supportMSRMediaTypes = "1,2";
		StubCardReader.get().reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
	}

	@After
	public void serverDefault() {
		StubTermParaService.supportMSRMediaTypes = "2";
	}

	/** Home → 刷卡收款 → the title bar's reader button: the match screen. */
	static DeviceMatchActivity openSetUp(HomePageActivity home) throws Exception {
		AposTestSupport.showTab(home, HomePageActivity.TAG_HOME);
		home.findViewById(R.id.tam_gateway_purchase).performClick();
		Activity purchase = AposTestSupport.follow(home);
		purchase.findViewById(R.id.titlebar_leftOperation_btn).performClick();
		return (DeviceMatchActivity) AposTestSupport.follow(purchase);
	}

	/** The phone's Bluetooth search sees the named devices, then ends. */
	static void devicesAround(String... names) throws Exception {
		AposTestSupport.pump();
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < names.length; i++) {
			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(i == 0 ? ADDRESS : "00:11:22:33:44:6" + i);
			shadowOf(device).setName(names[i]);
			app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		}
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AposTestSupport.pump();
	}

	/** Searches from the match screen, picks the reader of the given name: the set-up result. */
	static CardReaderAdapterSuccessActivity setUp(DeviceMatchActivity match, String name) throws Exception {
		assertEquals("立即匹配", match.scm_device_match_btn.getText().toString());
		match.scm_device_match_btn.performClick();
		devicesAround("Headset-01", name);
		ListView list = (ListView) match.findViewById(R.id.scm_device_match_list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		AposTestSupport.pump();
		return (CardReaderAdapterSuccessActivity) AposTestSupport.follow(match);
	}

	@Test
	public void newlandReaderIsFoundConnectedAndLoadedWithTheServersKeys() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("04");
		CardReaderAdapterSuccessActivity success = setUp(openSetUp(home), "ME30-0001");

		StubCardReader reader = StubCardReader.get();
		assertTrue(reader.isConnected() && ADDRESS.equals(reader.getConnectedAddress()));
		assertTrue(reader.hasMasterKey() && reader.hasTrackKey() && reader.hasPinKey() && reader.hasMacKey());
		assertEquals("密钥已灌装", ((TextView) success.findViewById(R.id.scm_adapter_success_key_tv)).getText().toString());
		assertEquals("设备编号：" + reader.ksn, ((TextView) success.findViewById(R.id.scm_adapter_success_ksn_tv)).getText().toString());
	}

	@Test
	public void apos9ReaderIsSetUpAndAReaderSwitchedOffIsRefused() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("04");
		DeviceMatchActivity match = openSetUp(home);

		// no reader around: nothing to pick, the search can be run again
		match.scm_device_match_btn.performClick();
		devicesAround();
		assertEquals("没有搜索到设备", ((TextView) match.findViewById(R.id.scm_device_match_head_tv)).getText().toString());
		assertEquals("重新搜索", match.scm_device_match_btn.getText().toString());

		// the reader found but switched off: the match fails and no key is loaded
		StubCardReader reader = StubCardReader.get();
		reader.poweredOn = false;
		match.scm_device_match_btn.performClick();
		devicesAround("APOS9-0001");
		((ListView) match.findViewById(R.id.scm_device_match_list)).performItemClick(null, 0, 0);
		AposTestSupport.pump();
		assertEquals("匹配失败", ((TextView) match.findViewById(R.id.scm_device_match_head_tv)).getText().toString());
		assertTrue(!reader.hasMasterKey());

		reader.poweredOn = true;
		match.scm_device_match_head_btn.performClick();
		AposTestSupport.pump();
		CardReaderAdapterSuccessActivity success = (CardReaderAdapterSuccessActivity) AposTestSupport.follow(match);
		assertEquals("9 型适配成功", ((TextView) success.findViewById(R.id.scm_adapter_success_head_tv)).getText().toString());
		assertTrue(reader.hasMasterKey() && reader.hasTrackKey() && reader.hasPinKey() && reader.hasMacKey());
	}
}
