/*
 * Keys read from a route's config through ConfigUtil.getConfig, plus the values all, android and
 * false compared against them.
 */
package me.andpay.apos.common.route.consts;

public interface LocalChannelParams {
	String ID= "id";
	String TYPE= "type";
	String TXNPLANTYPE= "txnPlanType";
	String TAB_NAME= "tabName";
	String CAN_OPEN_SYSTEM= "canOpenSystem";
	String RESOURCEURL= "resourceUrl";
	String UNINSTALLED_PROMPT= "unInstalledPrompt";
	String ALL = "all";
	String ANDROID = "android";
	String FALSE = "false";
	String IS_CAN_CLOSE = "canClose";

}
