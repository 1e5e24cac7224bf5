/*
 * Interface used only to hold one config-name string; its fields are implicitly public static
 * final.
 */
package me.andpay.ac.consts.app;

public  interface PrePubConfigNames {
	
	//安卓应用发布反欺诈预安装检查
	public static final String APP_HAS_DEPLOY = "appHasDeploy";
	
}
