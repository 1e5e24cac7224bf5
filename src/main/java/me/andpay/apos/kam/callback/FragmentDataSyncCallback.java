package me.andpay.apos.kam.callback;

/**
 * 数据同步结果
 */
public interface FragmentDataSyncCallback {

	/**
	 * Local data was sent and the server's data fetched; hasData tells whether anything came
	 * back.
	 */
	void syncSuccess(boolean hasData);

	void syncNetError();

	void syncFailed(String errorMsg);
}
