package me.andpay.ma.lib.location.loc;

/**
 * Reports a location attempt: success with a TiLocation, or failure with a message.
 */
public interface LocationCallback {
	/**
	 * 回调信息
	 * @param location
	 */
	void locationSuccess(TiLocation location);
	

	/**
	 *定位失败回调
	 */
	void locationFailed(String msg);
}
