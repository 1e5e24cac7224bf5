package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubTermParaService;

/**
 * A merchant setting a card reader up as a user does: from the payment page's reader button, the
 * phone's Bluetooth search, the reader picked from the list.
 */
public class CardReaderTestSupport {

	public static final String ADDRESS = "00:11:22:33:44:55";

	/**
	 * A new merchant of this phone with a valid settlement card, on a server whose merchants may use
	 * audio and Bluetooth readers, logged in through the phone and password screens; the reader is
	 * on, with no card.
	 */
	public static HomePageActivity login() throws Exception {
		StubTermParaService.supportMSRMediaTypes = "1,2";
		StubCardReader.get().reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		return AposTestSupport.loginThroughScreens(user -> {
			AccountInfo account = new AccountInfo();
			account.setAccountUsage("0");
			account.setAccountNo("6222021234567890123");
			account.setValid(true);
			StubMerchantStore.merchant(user.parties.get(0)).settleInfo.setAccountInfos(new ArrayList<AccountInfo>(Arrays.asList(account)));
		}, "04");
	}

	/** Home → 刷卡收款: the amount page. */
	public static Activity openPurchase(HomePageActivity home) throws Exception {
		AposTestSupport.showTab(home, HomePageActivity.TAG_HOME);
		AposTestSupport.tap(home, R.id.tam_gateway_purchase);
		return AposTestSupport.follow(home);
	}

	/** The amount page's reader button (its title bar): the match screen. */
	public static DeviceMatchActivity openSetUp(Activity purchase) throws Exception {
		AposTestSupport.tap(purchase, R.id.titlebar_leftOperation_btn);
		return (DeviceMatchActivity) AposTestSupport.follow(purchase);
	}

	/** The phone's Bluetooth search sees the named devices, then ends. */
	public static void devicesAround(String... names) throws Exception {
		AposTestSupport.pump();
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < names.length; i++) {
			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(i == names.length - 1 ? ADDRESS : "00:11:22:33:44:6" + i);
			shadowOf(device).setName(names[i]);
			app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		}
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AposTestSupport.pump();
	}

	/**
	 * Searches from the match screen with a headset and the named reader around, picks the reader:
	 * the set-up result.
	 */
	public static CardReaderAdapterSuccessActivity setUp(DeviceMatchActivity match, String name) throws Exception {
		assertEquals("立即匹配", match.scm_device_match_btn.getText().toString());
		AposTestSupport.tap(match.scm_device_match_btn);
		devicesAround("Headset-01", name);
		ListView list = (ListView) match.findViewById(R.id.scm_device_match_list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		AposTestSupport.pump();
		return (CardReaderAdapterSuccessActivity) AposTestSupport.follow(match);
	}
}
