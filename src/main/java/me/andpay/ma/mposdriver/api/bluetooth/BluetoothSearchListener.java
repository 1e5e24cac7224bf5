package me.andpay.ma.mposdriver.api.bluetooth;

import me.andpay.ma.mposdriver.api.control.CardReaderInfo;

/**
 * 蓝牙发现设备监听器
 * 
 *
 */
public interface BluetoothSearchListener  {

	/**
	 * 发现设备
	 */
	void searchDevice(CardReaderInfo deviceInfo);
	
	/*
	 * 扫描设备完毕
	 */
	void searchDeviceComplete();
	
	//设备正在扫描蓝牙
	void onSeachDevice();
}
