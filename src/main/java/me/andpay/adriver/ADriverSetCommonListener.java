package me.andpay.adriver;

/**
 * 设备连接状态回调
 */
public interface ADriverSetCommonListener {

	void onDeviceConnect();

	void onDeviceDisConnect();
}
