package me.andpay.apos.cfc.common.message.constant;

/**
 * 后台推送 属性名称
 * 
 */
public class PushAttrNames {

	/** channel id */
	public static final String CHANNEL_ID = "channelid";
	/** 用户 id */
	public static final String USER_ID = "userid";
	/** appid */
	public static final String APP_ID = "appid";
	/** party id */
	public static final String PARTYID = "partyId";
	/** 初始化kam表 */
	public static final String ISKAMTABLEINIT = "isKamTableInit";
	
	/** 绑定渠道号code */
	public static final String BIND_CHANNEL_CODE = "bindChannelCode";
}
