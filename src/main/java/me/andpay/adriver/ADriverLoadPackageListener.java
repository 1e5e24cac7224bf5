package me.andpay.adriver;

/**
 * 固件包加载回调
 */
public interface ADriverLoadPackageListener {

	void onLoading(int percent);

	void onLoadComplete();

	void onLoadError(String message);
}
