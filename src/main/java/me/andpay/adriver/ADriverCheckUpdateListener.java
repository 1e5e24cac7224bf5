package me.andpay.adriver;

/**
 * 固件升级检查回调
 */
public interface ADriverCheckUpdateListener {

	void onCheckUpdateResult(boolean needUpdate, String packageName);
}
