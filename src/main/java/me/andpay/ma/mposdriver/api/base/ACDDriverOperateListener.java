package me.andpay.ma.mposdriver.api.base;

import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceResponse;

/**
 * acd操作回调监听器
 * 
 *
 */
public interface ACDDriverOperateListener {
	
	/**
	 * 交易完成回调
	 */
	void onOperateComplete(ACDOperateResult result);
	
	/**
	 * IC卡操作完成回调
	 */
	void onICFinished(ACDSecondIssuanceResponse secondIssuanceResponse);

	/**
	 * 等待刷卡
	 */
	void onWaitingSwipe(String message);
	
	/**
	 * IC卡读取中
	 */
	void onICReading();
	
	/**
	 * 操作取消
	 */
	void onOperateCancel();
	/**
	 * 设备取消操作
	 */
	void onOperateDeviceCancel();
	
	/**
	 * 操作错误
	 */
	void onUserOperateError(String message);
	
	/**
	 * ic卡刷卡失败
	 */
	void onICSwipeRefuse(String message);
	

	/**
	 * 刷卡错误
	 */
	void onSwipeError();
	
	/**
	 * 等待输入密码
	 */
	void onWaitInputPassword(String secretMode, String supportModeString);
	
	/**
	 * 输入密码超时回调
	 */
	void onInputPasswordTimeout();
	
	/**
	 * 设备超时
	 */
	void onSwiperTimeout();

}
