/*
 * Interface holding the "1" and "0" string flag values for that config.
 */
package me.andpay.ac.consts.app;

public interface PrePubConfigValues {
	//应用已经修改状态
	public static final String APP_DEPLOY = "1";
	//未修改
	public static final String APP_UN_DEPLOY = "0";
}
