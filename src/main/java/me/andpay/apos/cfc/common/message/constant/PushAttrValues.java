/*
 * Holds shared push constants: a push type code, app-state and login markers, the BD channel, the
 * CFC business type, a network error code and two broadcast action names. It also holds numeric
 * code groups: refresh states 1 to 4, message queries 5 to 7, success and fail 0 and 1, and unread
 * and read 0 and 1. Values repeat across groups, so a code means something only within its own
 * group.
 */
package me.andpay.apos.cfc.common.message.constant;

/**
 * 后台推送 属性值
 * 
 */
public class PushAttrValues {
	/** 百度推送类型 */
	public static final int BAIDU_TYPE = 1;

	/** 应用在后台 */
	public static final String APPLICATIONBACKGROUND = "applicationBackground";
	/** 应用运行中 */
	public static final String APPLICATIONRUNNING = "applicationRunning";

	/** 用户登录后 */
	public static final String AFTERLOGIN = "afterLogin";

	/** 百度渠道id */
	public static final String BD_CHANNEL = "BD";

	/** cfc biz 类型定义 */
	public static final String CFC_BIZTYPE = "CFC";

	/** bizRefNo 类型 */
	public static final String BIZ_REF_NO = "bizRefNo";
	
	/** 网络错误码 */
	public static final int NetWorkError = 10001;
	
	/**广播所属事件名称*/
	public static final String BROADCASTNAME = "me.andpay.apos.action.pushMessage";
	
	public static final String BROADCASTMESSAGECOUNT = "me.andpay.apos.action.updateMessageCount";
	
	public static final int GETUNREADMESSAGENUMBER = 5;
	
	public static final int GETNEWNMESSAGES = 6;
	
	public static final int GETHISTORYNMESSAGES = 7;
	
	public static final int REFRESHLOADING = 1;
	
	public static final int REFRESHSUCCESS = 2;
	
	public static final int REFRESHFAIL = 3;
	
	public static final int REFRESHNETWORKERROR = 4;
	
	public static final int SUCCESS = 0;
	
	public static final int FAIL = 1;
	
	public static final int MESSAGEUNREAD = 0;
	
	public static final int MESSAGEREADED = 1;
	
	
}
