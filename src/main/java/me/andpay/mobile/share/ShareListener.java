package me.andpay.mobile.share;

/**
 * Each type argument is a dialog type string such as "QQ" or "Copy".
 */
public interface ShareListener {
	/**
	 * 分享成功
	 * 
	 * @param type
	 *            分享类型
	 */
	public void onShareSuccess(String type);

	/**
	 * 分享失败
	 * 
	 * @param type
	 *            分享类型
	 * @param errorMessage
	 *            错误信息
	 */
	public void onShareFailed(String type, String errorMessage);

	/**
	 * 取消分享
	 * 
	 * @param type
	 *            分享类型
	 */
	public void onShareCancel(String type);
}
