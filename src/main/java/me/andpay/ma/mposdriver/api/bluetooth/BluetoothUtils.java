/*
 * Helpers for Bluetooth card readers. One matches a device name against a configured
 * comma-separated prefix list, one maps a name to a CardReaderTypes code, and one switches the
 * adapter on and briefly polls its state.
 */
package me.andpay.ma.mposdriver.api.bluetooth;

import android.bluetooth.BluetoothAdapter;

import me.andpay.ma.mposdriver.api.CardReaderTypes;
import me.andpay.ti.util.SleepUtil;
import me.andpay.ti.util.StringUtil;

/**
 * 刷卡设备识别工具类
 * 
 *
 */
public class BluetoothUtils {


	/**
	 * 检测名称是否支持通过蓝牙连接刷卡器
	 * @param deviceName 设备名称
	 * @param bluetoothPrefix 蓝牙设备名称前缀列表，格式：prefix1,prefix2,prefix3
	 */
	public static boolean isSupportCardReader(String deviceName, String bluetoothPrefix) {
		// Rejects names shorter than four characters and blank prefix lists before any matching.
		if (deviceName == null || deviceName.length() < 4
				|| StringUtil.isBlank(bluetoothPrefix)) {
			return false;
		}
		
		String bluetoothPrefixs = StringUtil.trimAll(bluetoothPrefix);
		String[] bluetoothPrefixArray = bluetoothPrefixs.split(",");
		boolean isSupportCardReader = false;
		for (String prefix : bluetoothPrefixArray) {
			// Skips empty entries such as the middle of "A,,B", since every name starts with an
			// empty string.
			if (StringUtil.isBlank(prefix)) {
				continue;
			}
			isSupportCardReader = deviceName.startsWith(prefix);
			if (isSupportCardReader) {
				return true;
			}
		}
		// Reached only when no prefix matched, so the value here is always false.
		return isSupportCardReader;
	}
	
	// 启动蓝牙并等待其开启
	public static void startBluetooth(BluetoothAdapter bluetoothAdapter) {
		// Returns at once if the adapter is already on. Otherwise it returns after at most six
		// state checks, whether or not STATE_ON was reached.
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
			// 尝试3秒，检测蓝牙是否启动
			for (int i = 0; i < 6; i++) {
				if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					break;
				}
				SleepUtil.sleep(500L);
			}
		}
	}
	
	// 根据设备名称前缀识别刷卡器类型
	public static int getCardReaderType(String deviceName) {
		// Order matters here: "APOS4S" is tested before "APOS4". For example, "APOS4S-01" returns
		// LANDI_4S (12), while "APOS4-01" falls through to LANDI_4 (13).
		if (deviceName == null || deviceName.length() < 4) {
			return CardReaderTypes.NO_DEVICE;
		} else if (deviceName.startsWith("NPOS5C")) {
			return CardReaderTypes.NEW_LAND_15C;
		} else if (deviceName.startsWith("APOS8-") || deviceName.startsWith("NPOS8-") || deviceName.startsWith("AXPOS8-")) {
			return CardReaderTypes.TY_BL;
		} else if (deviceName.startsWith("APOS8S") || deviceName.startsWith("NPOS8S-") || deviceName.startsWith("AXPOS8S")) {
			// A name such as "APOS8S01" fails the hyphenated APOS8- checks above and lands here as
			// TY_8S (10).
			return CardReaderTypes.TY_8S;
		} else if (deviceName.startsWith("APOS4S")) {
			return CardReaderTypes.LANDI_4S;
		} else if (deviceName.startsWith("ME30-")) {
			return CardReaderTypes.NEW_LAND_BL;
		} else if (deviceName.startsWith("APOS9")) {
			return CardReaderTypes.ELVOTRO_BL;
		} else if (deviceName.startsWith("APOS5")) {
			return CardReaderTypes.NEW_LAND_5S;
		} else if (deviceName.startsWith("APOS4")) {
			return CardReaderTypes.LANDI_4;
		} else {
			// Unrecognized names, for example "ABCD", yield NO_DEVICE (-1).
			return CardReaderTypes.NO_DEVICE;
		}
	}
	
}
