/*
 * Values for the "method" request parameter, which picks the server operation behind a .do action.
 * Several of them equal the method= part of paths in CRURLConstant, so a change here must be
 * matched there.
 */
package me.andpay.credit.api.common;

/**
 * 远程调用参数常量
 * 
 */
public class CRRemoteMethodConstant {

	/**
	 * CRURLParam uses this key as the default of constantKeys, pairing it with method names such
	 * as those below.
	 */
	public static final String REMOTE_METHOD_KEY = "method";																			//method key

	/**登录*/
	public static final String LOGIN_METHOD = "login";																			//登录方法
	
	/**
	 * Equals the method part of APPLICTION_REPORT_VERIFY_ACTION_NAME in CRURLConstant.
	 */
	public static final String APPLY_REPORT_CHOOSE_CERTIFY_METHOD = "checkishasreport";												//选择认证类型
	
	/**
	 * Equals the method part of APPLICATION_REPORT_MOBILE_VER_CODE_SUBMIT_ACTION_NAME.
	 */
	public static final String APPLY_REPORT_WITH_MOBILE_METHOD = "submitQS";														//申请完征信报告回调
	
	/**跳转到银联*/
	public static final String JUMP_TO_UNIONPAY_METHOD = "getunionpaycode";														//跳转到银联方法
	
	/**获取银联短信验证码*/
	public static final String CHECK_UNION_PAY_VER_CODE_METHOD = "checkUnionPayCode";												//检验银联验证码
	/**
	 * Short generic value; CRURLConstant has the bare "reportAction.do" path for sending a phone
	 * code, with no method part in it.
	 */
	public static final String SEND_MOBILE_VER_CODE_METHOD = "send";

	
	/**忘记密码*/
	public static final String RESET_PWD_CHECK_LOGIN_NAME_METHD = "checkLoginName";												//重置密码校验登录用户名
	
	/**
	 * Same value as the method part of RESET_PWD_INIT_ACTION_NAME
	 * ("resetPassword.do?method=init").
	 */
	public static final String RESET_PWD_INIT_METHOD = "init";
	

	public static final String RESET_PWD_METHOD = "resetPassword";
	
	
	
	/***** 注册功能包括四部分 获取手机验证码getAcvitaveCode，校验个人用户信息checkIdentity，查看重名checkRegLoginnameHasUsed，保存用户saveUser******/
	
	/**init获取临时交易号*/
	public static final String REG_INIT = "initReg";
	
	/**获取手机注册验证码*/
	public static final String REG_GET_MOBILE_VER_CODE_METHOD = "getAcvitaveCode";
	
	/**校验个人用户信息*/
	public static final String REG_CHECK_REAL_USER_METHOD = "checkIdentity";
	
	/**查看重名，查看手机注册是否被使用*/
	public static final String REG_CHECK_LOGINNAME_USED_METHOD = "checkRegLoginnameHasUsed";
	
	/**保存用户*/
	public static final String REG_SAVE_USER_METHOD = "saveUser";
	
	
	/**设置快速查询*/
	public static final String CHOOSE_CERTIFY = "chooseCertify";
	
	/**
	 * Equals the method in SET_QUICK_APPLY_START_ACTION_NAME; changing one without the other makes
	 * them disagree.
	 */
	public  static final String IS_QUICK_SEARCHED = "isQuickSearched";
	
	/**
	 * "upa" here and "verifyUPA" below match the method parts of the two
	 * SET_QUICK_APPLY_CARD_VERIFY paths.
	 */
	public static final String CARD_VERIFY = "upa";
	
	public static final String CARD_VERIFY_SUBMIT = "verifyUPA";
	
	public static final String SET_QUICK_QUERY_METHOD = "setQuickSearch";
	
	public static final String SAFE_LEVEL_STEP_TWO = "setSafetyLevelStep2";
	
	/**
	 * Despite the SAFE_LEVEL name, "index" is also the method in
	 * SET_QUICK_SEARCHED_INDEX_ACTION_NAME under setQuickSearch.do.
	 */
	public static final String SAFE_LEVEL_INDEX = "index";
	
	public static final String SUBMIT_QUESTION_ANSWERS_METHOD = "saveKbaApply";							//问题验证问题答案提交方法名
	
	/**查询报告验证交易码*/
	public static final String QUERY_REPORT_CHECK_TRADE_CODE_METHOD = "checkTradeCode";					//查询报告验证交易码
}
