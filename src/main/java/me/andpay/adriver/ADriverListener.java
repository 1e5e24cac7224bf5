package me.andpay.adriver;

import me.andpay.adriver.model.ADriverOperateResult;

/**
 * 驱动刷卡操作回调
 */
public interface ADriverListener {

	void onWaitingSwipe(String operationMode);

	void onICReading();

	void onWaitInputPassword(String pan, String operationMode);

	void onOperateComplete(ADriverOperateResult result);

	void onOperateCancel();

	void onOperateDeviceCancel();

	void onUserOperateError(String errorCode);

	void onICSwipeRefuse(String message);

	void onSwipeError();

	void onSwiperTimeout();

	void onInputPasswordTimeout();

	/**
	 * IC卡二次授权结束
	 */
	void onICFinished(boolean isSuccess, String responseIcCardTlvData, String errorCode);
}
