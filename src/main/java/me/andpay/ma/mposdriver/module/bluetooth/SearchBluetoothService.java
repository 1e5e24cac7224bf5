package me.andpay.ma.mposdriver.module.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import me.andpay.ma.mposdriver.api.bluetooth.BluetoothSearchListener;
import me.andpay.ma.mposdriver.api.bluetooth.BluetoothUtils;
import me.andpay.ma.mposdriver.api.control.CardReaderInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;

/**
 * 搜索蓝牙刷卡器：只上报名称符合刷卡器蓝牙前缀的设备，扫描结束时通知监听器
 */
public class SearchBluetoothService {

	private Context context;

	private CardReaderManager cardReaderManager;

	private BluetoothSearchListener bluetoothSearchListener;

	private BroadcastReceiver receiver;

	public SearchBluetoothService(Context context, CardReaderManager cardReaderManager) {
		this.context = context;
		this.cardReaderManager = cardReaderManager;
	}

	public void searchBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			if (bluetoothSearchListener != null) {
				bluetoothSearchListener.searchDeviceComplete();
			}
			return;
		}
		BluetoothUtils.startBluetooth(adapter);
		synchronized (this) {
			if (receiver == null) {
				receiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						onSearchEvent(intent);
					}
				};
				IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
				filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				context.registerReceiver(receiver, filter);
			}
		}
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		adapter.startDiscovery();
	}

	private void onSearchEvent(Intent intent) {
		if (bluetoothSearchListener == null) {
			return;
		}
		if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
			bluetoothSearchListener.searchDeviceComplete();
			return;
		}
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (device == null || !BluetoothUtils.isSupportCardReader(device.getName(),
				cardReaderManager.getBluetoothMSRPrefix())) {
			return;
		}
		CardReaderInfo cardReaderInfo = new CardReaderInfo();
		cardReaderInfo.setmName(device.getName());
		cardReaderInfo.setmIdentifier(device.getAddress());
		cardReaderInfo.setBoundState(device.getBondState());
		bluetoothSearchListener.searchDevice(cardReaderInfo);
	}

	public void stopSearch() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		synchronized (this) {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
				receiver = null;
			}
		}
	}

	public BluetoothSearchListener getBluetoothSearchListener() {
		return bluetoothSearchListener;
	}

	public void setBluetoothSearchListener(BluetoothSearchListener bluetoothSearchListener) {
		this.bluetoothSearchListener = bluetoothSearchListener;
	}
}
