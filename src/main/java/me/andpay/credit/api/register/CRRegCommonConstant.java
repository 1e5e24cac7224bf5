/*
 * Collects registration form keys and response patterns. Keys under userInfoVO name the submitted
 * fields. PHONE and PHONE_SUBMIT differ: mobileTel alone versus userInfoVO.mobileTel.
 * LOGIN_NAME_NOT_USED "0" and LOGIN_NAME_USED "1" are the codes for reading the string that
 * checkLoginNameUsed returns. IMGRC holds the same value as the login constant.
 */
package me.andpay.credit.api.register;

/**
 * FLAG patterns match whole text through their [\s\S]* ends, so a fragment anywhere counts.
 * CHECK_REAL_NAME_SUCCESS_FLAG matches any page containing 登录名, and 短信动态码错误 matches
 * MOBILE_VER_CODE_ERROR_FLAG but not MOBILE_VER_CODE_INVALID_FLAG.
 */
public class CRRegCommonConstant {
	
	
	/** 真实姓名 */
	public static final String REAL_NAME 					= "userInfoVO.name";
	
	/** 证件号 */
	public static final String CRENO 						= "userInfoVO.certNo";
	
	/** 证件类型 */
	public static final String CRE_TYPE 					= "userInfoVO.certType";
	
	/** 手机号 */
	public static final String PHONE 						= "mobileTel";
	
	/** 手机号 */
	public static final String PHONE_SUBMIT 				= "userInfoVO.mobileTel";
	
	/** 图片验证码 */
	public static final String IMGRC 						= "_@IMGRC@_";
	
	/** form data */
	public static final String FORM_DATA_1  				= "1";
	
	/** 有异常时的提示 */
	public static final String NO_INFO_ERROR 				= "目前系统尚未收录您的个人信息，无法进行注册。";
	
	/** 判断无异常的文字片段 */
	public static final String CHECK_REAL_NAME_SUCCESS_FLAG = "[\\s\\S]*登录名[\\s\\S]*";
	
	/** 判断是否收录个人信息的文字片段 */
	public static final String NO_INFO_ERROR_FLAG 			= "[\\s\\S]*未收录.*个人信息[\\s\\S]*";
	
	/** 登录名 */
	public static final String LOGIN_NAME 					= "loginname";
	
	/** 请求method */
	public static final String METHOD 						= "method"; 
	
	/** 密码 */
	public static final String PWD 							= "userInfoVO.password";
	
	/** loginName输入框 */
	public static final String SUBMIT_LOGIN_NAME 			= "userInfoVO.loginName";
	
	/** 确认密码 */
	public static final String CONFIRM_PWD 					= "userInfoVO.confirmpassword";
	
	/** email */
	public static final String EMAIL 						= "userInfoVO.email";
	
	/** 手机动态验证码 */
	public static final String MOBILE_VER_CODE 				= "userInfoVO.verifyCode";
	
	/** counttime */
	public static final String COUNT_TIME 					= "counttime";
	
	/** html token */
	public static final String HTML_TOKEN 					= "org.apache.struts.taglib.html.TOKEN";
	
	/** tcId */
	public static final String TCID 						= "tcId";
	
	/** 判断登录名已存在的文字片段 */
	public static final String LOGIN_NAME_USED_FLAG 		= "[\\s\\S]*登录名已存在[\\s\\S]*";
	
	/** 判断登录名不存在 */
	public static final String LOGIN_NAME_NOT_USED 			= "0";
	
	/** 判断登录名已存在 */
	public static final String LOGIN_NAME_USED		 		= "1";
	
	/** 错误提示 - 短信验证码错误 */
	public static final String MOBILE_VER_CODE_ERROR_FLAG 	= "[\\s\\S]*动态码.*错误[\\s\\S]*";
	
	/** 错误提示 - 短信验证码无效 */
	public static final String MOBILE_VER_CODE_INVALID_FLAG = "[\\s\\S]*动态码.*无效[\\s\\S]*";
	
	/** 注册成功的文字片段 */
	public static final String REG_SUCCESS_FLAG 			= "[\\s\\S]*注册成功[\\s\\S]*";
}
