/*
 * Relative paths, with no leading slash, of the .do and .action endpoints and JSP pages the client
 * calls, grouped into login, quick query, safety level, UnionPay verification, report application
 * and query, and password reset. Some paths carry a fixed method= query taken from the values in
 * CRRemoteMethodConstant. Others are bare, so a method parameter has to be supplied separately.
 * Appending another method= to a path that already has one would repeat the parameter.
 */
package me.andpay.credit.api.common;

/**
 * Controller的url常量信息
 * 
 */
public class CRURLConstant {

	/**
	 * Path for fetching the picture verification code.
	 */
	public static final String PIC_VER_CODE_ACTION_NAME = "imgrc.do";											//获取图片验证码
	public static final String REGISTER_ACTION_NAME = "userReg.do";											//注册
	
	/**
	 * This is a JSP page, not an action, but it is relative in the same way.
	 */
	public static final String LOGIN_TIMEOUT_JSP_ACTION_NAME = "page/common/timeout.jsp";					 //登录超时
	
	public static final String LOGIN_ACTION_NAME = "login.do";														//登录
	
	/**
	 * Bare base path; the entries below reuse it with a fixed method query whose values match
	 * IS_QUICK_SEARCHED, CARD_VERIFY and CARD_VERIFY_SUBMIT.
	 */
	public static final String SET_QUICK_SEARCHED_ACTION_NAME = "setQuickSearch.do";							//设置快速查询
	
	/**
	 * The method value "index" is the same string as SAFE_LEVEL_INDEX.
	 */
	public static final String SET_QUICK_SEARCHED_INDEX_ACTION_NAME = "setQuickSearch.do?method=index";			//设置快速查询
	
	public static final String SET_QUICK_APPLY_START_ACTION_NAME = "setQuickSearch.do?method=isQuickSearched"; //银行卡认证鉴别
	
	public static final String SET_QUICK_APPLY_CARD_VERIFY_ACTION_NAME = "setQuickSearch.do?method=upa";		//银行验证卡
	
	public static final String SET_QUICK_APPLY_CARD_VERIFY_SUBMIT_ACTION_NAME = "setQuickSearch.do?method=verifyUPA";	//银行卡验证提交
	
	/**
	 * Bare setSafetyLevel.do; methods such as SAFE_LEVEL_STEP_TWO are not in the path.
	 */
	public static final String SAFE_LEVEL_ACTION_NAME = "setSafetyLevel.do";									//二次登录
	
	/**
	 * Equals SAFE_LEVEL_ACTION_NAME plus the query "method=" with CHECK_UNION_PAY_VER_CODE_METHOD.
	 */
	public static final String SAFE_LEVEL_CHECK_UNION_PAY_VER_CODE_ACTION_NAME = 
															"setSafetyLevel.do?method=checkUnionPayCode";		//setSafetyLevel.do?method=checkUnionPayCode
	
	
	/*************************** 银联卡验证码 ***********************************/
	public static final String GATE_WAY_ACTION_NAME = "crfront/api/Verify.action";				//网关
	
	/**
	 * From here on the paths use the b2c/ or crfront/ prefix, with .action endings and ajax/
	 * sub-paths, instead of the .do style above.
	 */
	public static final String INIT_UNIONPAY_ACTION_NAME = "b2c/showIdVerify.action";			 //qs认证页面显示，用于获取银联qs code
	
	/**
	 * "!send" is part of the path itself, not a query parameter.
	 */
	public static final String UNIONPAY_SEND_MOBILE_VER_CEOD_ACTION_NAME = "b2c/ajax/authVerify!send.action";			//发送手机验证码
	
	public static final String UNIONPAY_CHECK_BANK_SMS_ACTION_NAME = "b2c/ajax/checkBankSms.action";					//验证动态口令
	
	/**
	 * Re-requests the dynamic code, while UNIONPAY_CHECK_BANK_SMS_ACTION_NAME above checks one the
	 * user entered.
	 */
	public static final String UNIONPAY_BANK_SMS_ACTION_NAME = "b2c/ajax/bankSMS.action";								//重新获取动态口令
	
	/**
	 * Keep this separate from GET_UNIONPAY_VER_CODE_ACTION_NAME below: verifyAuthProcess and
	 * verifyAuth are two different paths.
	 */
	public static final String UNIONPAY_VER_CODE_PROCESS_ACTION_NAME = "b2c/verifyAuthProcess.action";				//申请银联验证码
	
	public static final String UNIONPAY_VER_CODE_RESULT_ACTION_NAME = "b2c/IdVerifyResult.action";					//银联验证码结果
	
	public static final String CHECK_CARD_NUMBER_ACTION_NAME = "b2c/ajax/queryCardCollections.action";				//银联卡归属
	
	/**
	 * Path under b2c/api/, unlike the b2c/ajax/ paths above.
	 */
	public static final String GET_TRANSNUMBER_ACTION_NAME = "b2c/api/AuthId.action";								//获取交易号，银联前置交互
	
	public static final String GET_UNIONPAY_VER_CODE_ACTION_NAME = "b2c/verifyAuth.action";							//申请银联验证码
	
	
	/*************************** 申请征信报告 ***********************************/
	
	public static final String MENU_ACTION_NAME = "menu.do";													//获取菜单
	
	/**
	 * The method part, checkishasreport, equals APPLY_REPORT_CHOOSE_CERTIFY_METHOD.
	 */
	public static final String APPLICTION_REPORT_VERIFY_ACTION_NAME = "reportAction.do?method=checkishasreport";			//申请征信报告身份认证方式选择
	
	public static final String APPLICATION_REPORT_ACTION_NAME = "reportAction.do?method=applicationReport";				//申请查询征信报告方法入口
	
	public static final String JUMP_TO_UNIONPAY_ACTION_NAME = "unionpayAction.do";										//跳转到银联
	
	/**
	 * Bare reportAction.do, unlike its neighbours, so the method for sending the code is not in
	 * the path.
	 */
	public static final String APPLICATION_REPORT_SEND_MOBILE_VER_CODE_ACTION_NAME = "reportAction.do";					//发送手机验证码
	
	/**
	 * The method part, submitQS, equals APPLY_REPORT_WITH_MOBILE_METHOD.
	 */
	public static final String APPLICATION_REPORT_MOBILE_VER_CODE_SUBMIT_ACTION_NAME = "reportAction.do?method=submitQS";		//提交手机验证码
	
	/**
	 * submitKBA here, like submitUPA below, has no matching method constant in
	 * CRRemoteMethodConstant.
	 */
	public static final String APPLICATION_REPORT_QUESTION_VERIFY_SUBMIT_ACTION_NAME = "reportAction.do?method=submitKBA";		//问题验证答案提交
	
	public static final String APPLICATION_REPORT_CARD_VERIFY_SUBMIT_ACTION_NAME = "reportAction.do?method=submitUPA";			//银行卡验证提交
	
	/**
	 * The method part, queryReport, is also written only here.
	 */
	public static final String QUERY_REPORT_ACTION_NAME = "reportAction.do?method=queryReport";							//查询征信报告
	
	/*************************** 查询征信报告 ***********************************/
	
	public static final String QUERY_REPORT_RESULT_ACTION_NAME = "simpleReport.do?method=viewReport";						//查询征信报告结果
	
	/*************************** 忘记密码 ***********************************/
	/**重置密码进入页面，获取tradeNo*/
	public static final String RESET_PWD_INIT_ACTION_NAME = "resetPassword.do?method=init";
	
	/**重置密码*/
	public static final String RESET_PWD_ACTION_NAME = "resetPassword.do";
	
	

	/*************************** APP登录 ***********************************/
	
	/**登录入口*/
	public static final String LOGIN_JSP_ACTION_NAME = "page/login/loginreg.jsp";								//登录入口

	/**登录回调*/
	public static final String LOGIN_JSP_REFER_ACTION_NAME = "index1.do";
}
