/*
 * String identifiers for the channel an application arrives through. Note that ANDAPP is stored as
 * "andpay_app".
 */
package me.andpay.ac.consts.bts;

public class ApplyChannels {

	public static final String SDK = "sdk";
	public static final String WEIXIN = "wei_xin";
	public static final String ANDAPP = "andpay_app";
	public static final String EXT_APP_H5 = "ext_app_h5";

}
