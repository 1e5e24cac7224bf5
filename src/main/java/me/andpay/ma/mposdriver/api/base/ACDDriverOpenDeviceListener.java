package me.andpay.ma.mposdriver.api.base;

import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;

/**
 * acd打开设备结果监听器
 * 
 *
 */
public interface ACDDriverOpenDeviceListener {
	
	/**
	 * 打开设备失败
	 */
	void openDeviceError(String message);
	
	
	/**
	 * acd打开设备成功回调监听器
	 */
	void openDeviceSuccess(ACDOpenDeviceResult result);
	
}
