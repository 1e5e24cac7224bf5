/*
 * Two failure codes with their messages, two carrier group codes, and three key names for picture
 * and message verification codes.
 */
package me.andpay.ac.consts.xds;

public class RongCodes {

	/**
	 * CLIENT_FAIL_CODE pairs with CLIENT_FAIL_CODE_MSG, and SERVICE_FAIL_CODE pairs with
	 * SERVICE_FAIL_CODE_MSG.
	 */
	public static final String CLIENT_FAIL_CODE = "16062801";
	public static final String SERVICE_FAIL_CODE = "16062802";
	public static final String TELECOM_AND_MOBILE = "TM";
	public static final String UNICOM = "U";

	public static final String CLIENT_FAIL_CODE_MSG = "图片验证不为空";
	public static final String SERVICE_FAIL_CODE_MSG = "手机服务异常";
	
	public static final String PIC_CODE = "pic_code";
	
	public static final String PIC_MESSAGE_CODE = "pic_message_code";
	
	public static final String MESSAGE_CODE = "message_code";
	
}
