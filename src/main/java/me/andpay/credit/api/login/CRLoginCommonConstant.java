/*
 * Holds the form keys and message patterns for the login page. Three keys name the login name,
 * password and picture-captcha inputs, two more name the method and date parameters, and each FLAG
 * string is a regex meant for whole-text matching.
 */
package me.andpay.credit.api.login;

/**
 * Each FLAG wraps its fragment in [\s\S]*, so String.matches succeeds when the fragment occurs
 * anywhere in the text, across line breaks, while the inner .* stays on one line; for example
 * 登录名或密码错误 matches both PWD_ERROR_FLAG and NAME_ERROR_FLAG.
 */
public class CRLoginCommonConstant {

	/** 对应"登录名"输入框 key */
	public static final String LOGIN_NAME 					= "loginname";
	/** 对应"密码"输入框   key */
	public static final String PWD        					= "password";
	/** 对应"图片验证码"输入框name*/
	public static final String IMGRC      					= "_@IMGRC@_";
	/** 在登录页, method的key */
	public static final String METHOD	    				= "method";
	/** 在登录页， date的key */
	public static final String DATE	    				    = "date";
	/** 登录失败, 登录名或密码错误 */
	public static final String NAME_OR_PWD_ERROR			= "登录名或密码错误";
	/** 登录失败，验证码错误 */
	public static final String PRC_ERROR					= "验证码错误";
	/** 判断是否登录成功的文字片段 */
	public static final String LOGIN_SUCCESS_FLAG		    = "[\\s\\S]*function.*jump[\\s\\S]*";
	/** 判断是否登录失败，密码错误的文字片段 */
	public static final String PWD_ERROR_FLAG		        = "[\\s\\S]*密码.*错误[\\s\\S]*";
	/** 判断是否登录失败，登录名错误的文字片段 */
	public static final String NAME_ERROR_FLAG		        = "[\\s\\S]*登录名.*错误[\\s\\S]*";
	/** 判断是否登录失败，验证码错误的文字片段 */
	public static final String PRC_ERROR_FLAG		        = "[\\s\\S]*验证码.*错误[\\s\\S]*";
}
