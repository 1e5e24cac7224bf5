/*
 * Drives a web login and password-recovery flow by posting forms through an HTTP client and
 * reading the returned HTML with parser handlers. Each public method takes the default client from
 * CDVOkHttpClient, and most of them first request an entry page to pull a Struts form token that
 * the following submit adds to its form. Login chains a token fetch, a credential submit, a
 * report-state query and, only when quick apply is open, a short phone number query, all filling
 * one CRLoginResult. Each step publishes a start event and then a success or failed event, and the
 * failed event carries the result message. A successful login stores the name, plus the password
 * only if asked, for getDefaultLoginInfo to read back.
 */
package me.andpay.creditInvest.impl.login;

import java.util.HashMap;
import java.util.Map;

import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.common.CRCommonStringResult;
import me.andpay.credit.api.login.CRApplyResetPassword;
import me.andpay.credit.api.login.CRApplyResetPasswordResult;
import me.andpay.credit.api.login.CRFindLoginNameResult;
import me.andpay.credit.api.login.CRFindLoginNameUserInfo;
import me.andpay.credit.api.login.CRLoginResult;
import me.andpay.credit.api.login.CRLoginUserInfo;
import me.andpay.credit.api.login.CRResetPasswordResult;
import me.andpay.credit.api.login.CRResetPasswordUserInfo;
import me.andpay.credit.api.login.CRUserLoginAction;
import me.andpay.credit.api.util.CRHttpRequestUtil;
import me.andpay.creditInvest.impl.common.CRCommonTokenHandler;
import me.andpay.creditInvest.impl.common.CRReportInfoMgr;
import me.andpay.creditInvest.impl.common.DefaultUserInfo;
import me.andpay.creditInvest.impl.login.handler.CRApplyResetPasswordParserHandler;
import me.andpay.creditInvest.impl.login.handler.CRFindLoginNameParserHandler;
import me.andpay.creditInvest.impl.login.handler.CRLoginHtmlParserHandler;
import me.andpay.creditInvest.impl.login.handler.CRResetPasswordParserHandler;
import me.andpay.creditInvest.impl.login.handler.CRShortPhoneNumberParserHandler;
import me.andpay.creditInvest.impl.login.handler.CRUserStateHtmlParserHandler;
import me.andpay.creditInvest.impl.mgr.CRUserInfoMgr;
import me.andpay.creditInvest.impl.util.HTMLUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

/**
 * The host annotation sits on the class, while each request method adds its own action name and
 * header value. Each request method passes its own name as a string to CRHttpRequestUtil together
 * with this class, and those strings match the method names exactly.
 */
@CRURLHost(hostName = "https://ipcrs.pbccrc.org.cn/")
public class CRUserLoginActionImpl implements CRUserLoginAction {

	/**
	 * Sets the success flag only when stored login info exists; otherwise every field keeps its
	 * default. The password comes back empty when the last successful login did not ask to
	 * remember it, because submitLoginInfo stores an empty string in that case.
	 */
	@Override
	public CRLoginUserInfo getDefaultLoginInfo() {
		CRLoginUserInfo result = new CRLoginUserInfo();
		DefaultUserInfo defaultLoginInfo = CRUserInfoMgr.getLoginUserInfo();
		if(defaultLoginInfo!=null){
			result.setSuccess(true);
			result.setLoginName(defaultLoginInfo.getName());
			result.setLoginPwd(defaultLoginInfo.getPwd());
		}
		return result;
	}
	
	/**
	 * Runs the steps in a fixed order. The token from the entry page goes into the credential
	 * submit, and the state and phone-number queries run only after a successful submit, reusing
	 * the same client and result object.
	 */
	@Override
	public CRLoginResult login(CRLoginUserInfo loginUserInfo) {
		CRLoginResult result = new CRLoginResult();
		CDVOkHttpClient cvdClient = CDVOkHttpClient.getDefault();
		// A null token from a network failure or a parse error does not stop the login;
		// submitLoginInfo then sends the form without the token field.
		String token = initLoginJspPage(cvdClient);
		result = submitLoginInfo(cvdClient, loginUserInfo, result , token);
		if(result.isSuccess()){
			result = queryReportState(cvdClient,result);
			if(result.isOpenQuickApply()){
				// Returns nothing, so the phone number can reach the caller only through fields
				// written into this same result object.
				getShortPhoneNumber(cvdClient, result);
			}
		}
		// Set after every path, including a failed submit, so a failed login still carries the
		// no-report code.
		result.setNoReportCode(CRReportInfoMgr.applyOverDay());
		return result;
	}

	/**
	 * Queries the report state without fetching a token or logging in first. Because
	 * queryReportState sets success to true before returning, this result reports success even
	 * when the state page failed to parse; question verify is set in that case.
	 */
	@Override
	public CRLoginResult queryIsOpenQuickApply() {
		CRLoginResult result = new CRLoginResult();
		CDVOkHttpClient cvdClient = CDVOkHttpClient.getDefault();
		result = queryReportState(cvdClient,result);
		return result;
	}

	/**
	 * Fetches the lookup page token first, then submits the lookup form through the four-argument
	 * overload of the same name.
	 */
	@Override
	public CRFindLoginNameResult findLoginName(CRFindLoginNameUserInfo userInfo) {
		CRFindLoginNameResult result = new CRFindLoginNameResult();
		CDVOkHttpClient cvdClient = CDVOkHttpClient.getDefault();
		String token = initFindLoginName(cvdClient);
		result = findLoginName(cvdClient, userInfo, result, token);
		return result;
	}

	/**
	 * Follows the same token-then-submit shape as findLoginName, for the first step of a password
	 * reset.
	 */
	@Override
	public CRApplyResetPasswordResult applyResetPassword(CRApplyResetPassword userInfo) {
		CRApplyResetPasswordResult result = new CRApplyResetPasswordResult();
		CDVOkHttpClient cvdClient = CDVOkHttpClient.getDefault();
		String token = initApplyResetPassword(cvdClient);
		result = applyResetPassword(cvdClient, userInfo, result, token);
		return result;
	}

	/**
	 * Asks the server to send a verification code, with no token fetch and no data from the
	 * caller.
	 */
	@Override
	public CRCommonStringResult getMobileVerCode() {
		CDVOkHttpClient cvdClient = CDVOkHttpClient.getDefault();
		CRCommonStringResult result = getResetPassworMobileVerCode(cvdClient);
		return result;
	}

	/**
	 * Submits the new password and code directly, without a token fetch. The returned result can
	 * carry a token pulled from the response page.
	 */
	@Override
	public CRResetPasswordResult resetPassword(CRResetPasswordUserInfo userInfo) {
		CRResetPasswordResult result = new CRResetPasswordResult();
		CDVOkHttpClient cvdClient = CDVOkHttpClient.getDefault();
		result = resetPassword(cvdClient, userInfo, result);
		return result;
	}
	
	/**
	 * Requests the login entry page with no form data and extracts its Struts token. A response
	 * equal to the network-failure text produces a failed event, but parsing is still attempted on
	 * it. Any exception from parsing is caught and reported as a parse failure, and the token
	 * stays null.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/index1.do")
	@CRURLActionName(actionName="page/login/loginreg.jsp")
	public String initLoginJspPage(CDVOkHttpClient cient){
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initLogin_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "initLoginJspPage");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "initLoginJspPage");
		String htmlString = cient.post(url, null, headers,null);
		
		CRCommonTokenHandler tokenHandler = new CRCommonTokenHandler();
		String token = null;
		
		try {
			// The comparison is for exact equality, so a page that merely contains this text is
			// reported as success.
			if("网络连接失败，请检查您的网络".equals(htmlString)){
				Map<String,String> properties = new HashMap<String,String>();
				properties.put("message", "网络连接失败，请检查您的网络");

				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initLogin_failed", properties);
			}else{
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initLogin_success", null);
			}

			token = (String) HTMLUtil.parserHtml(htmlString, tokenHandler);
		} catch (Exception e) {
			e.printStackTrace();
			
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", "解析失败");
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initLogin_failed", properties);
		}
		return token;
	}
	
	/**
	 * Adds the token to the form built from loginUserInfo, posts it, and lets
	 * CRLoginHtmlParserHandler decide success and the message, with the last argument given as the
	 * failure text. On success it saves the login name, and the password too if remember-password
	 * is set. On failure the parser's message goes into the failed event.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/login.do")
	@CRURLActionName(actionName="login.do")
	public CRLoginResult submitLoginInfo(CDVOkHttpClient cient,CRLoginUserInfo loginUserInfo,CRLoginResult result,String token){
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_login_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "submitLoginInfo");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "submitLoginInfo");
		Map<String, String> formData = CRHttpRequestUtil.getFormData(loginUserInfo);
		// The token is sent only when its trimmed length is above one. A null token, a blank one,
		// or a single character such as " a " (trimmed to "a", length 1) is left out of the form.
		if(token!=null && token.trim().length()>1){
			formData.put("org.apache.struts.taglib.html.TOKEN", token);
		}
		String htmlString = cient.post(url, formData, headers,null);
		
		result  = (CRLoginResult) HTMLUtil.parseResultString(htmlString, result	,new CRLoginHtmlParserHandler(htmlString),
				"登录失败");
		
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_login_success", null);
			
			DefaultUserInfo defaultLoginInfo = new DefaultUserInfo();
			defaultLoginInfo.setName(loginUserInfo.getLoginName());
			if(loginUserInfo.isRememberPassword()){
				defaultLoginInfo.setPwd(loginUserInfo.getLoginPwd());
			}else{
				// Saving an empty string, instead of skipping the save, replaces any password
				// remembered earlier, so logging in without remember clears it.
				defaultLoginInfo.setPwd("");
			}
			CRUserInfoMgr.saveLoginUserInfo(defaultLoginInfo);
		}else{
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_login_failed", properties);
		}
		
		return result;
	}
	
	/**
	 * Reads the report-application page to set the quick-apply and question-verify flags on the
	 * result passed in. When neither flag is set, highLevel is marked. A failed parse sets
	 * question verify and publishes a failed event. Success is then forced to true, so a login
	 * that reached this step stays successful whatever this query found.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/menu.do")
	@CRURLActionName(actionName="reportAction.do?method=applicationReport")
	public CRLoginResult queryReportState(CDVOkHttpClient cient,CRLoginResult result){
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_userStatus_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "queryReportState");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "queryReportState");
		String htmlString = cient.post(url, null, headers);
		
		result  = (CRLoginResult) HTMLUtil.parseResultString(htmlString, result	,new CRUserStateHtmlParserHandler());
		// This check runs before the failure fallback below. A failed parse with both flags false
		// therefore ends with highLevel and questionVerify both true.
		if(!result.isOpenQuickApply() && !result.isQuestionVerify()){
			result.setHighLevel(true);
		}
		
		if(!result.isSuccess()){
			result.setIsQuestionVerify(true);
			
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_userStatus_failed", properties);
		}else{
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_userStatus_success", null);
		}
		// Overwrites the parse outcome, so isSuccess on return does not reflect this request.
		result.setSuccess(true);
		return result;
	}
	
	/**
	 * Fetches the quick-search setup page. The parse call's return value is dropped, and the
	 * handler is built with the same result object, so its output reaches the caller only through
	 * that object.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/menu.do")
	@CRURLActionName(actionName="setQuickSearch.do?method=index")
	public void getShortPhoneNumber(CDVOkHttpClient cient,CRLoginResult result){
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getShortPhoneNumber_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "getShortPhoneNumber");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "getShortPhoneNumber");
		String htmlString = cient.post(url, null, headers);
		
		HTMLUtil.parseResultString(htmlString, result, new CRShortPhoneNumberParserHandler(result));
	}
	
	/**
	 * Uses the same pattern as initLoginJspPage for the login-name lookup page, with its own event
	 * names. It returns a null token when parsing fails.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/page/login/loginreg.jsp")
	@CRURLActionName(actionName="findLoginName.do?method=init")
	public String initFindLoginName(CDVOkHttpClient cient){
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initFindLoginName_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "initFindLoginName");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "initFindLoginName");
		String htmlString = cient.post(url, null, headers,null);
		
		CRCommonTokenHandler tokenHandler = new CRCommonTokenHandler();
		String token = null;
		
		try {
			if("网络连接失败，请检查您的网络".equals(htmlString)){
				Map<String,String> properties = new HashMap<String,String>();
				properties.put("message", "网络连接失败，请检查您的网络");

				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initFindLoginName_failed", properties);
			}else{
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initFindLoginName_success", null);
			}

			token = (String) HTMLUtil.parserHtml(htmlString, tokenHandler);
		} catch (Exception e) {
			e.printStackTrace();
			
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", "解析失败");
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initFindLoginName_failed", properties);
		}
		return token;
	}
	
	/**
	 * Builds the lookup form by hand rather than from the user object: image code, name,
	 * certificate number, the fixed method value, and certificate type "0". The post adds a GBK
	 * argument, a Chinese character encoding, which the login submit does not pass.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/findLoginName.do?method=init")
	@CRURLActionName(actionName="findLoginName.do")
	public CRFindLoginNameResult findLoginName(CDVOkHttpClient cient,CRFindLoginNameUserInfo userInfo,CRFindLoginNameResult result,String token){
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_findLoginName_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "findLoginName");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "findLoginName");
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("_@IMGRC@_", userInfo.getPicVerCode());
		params.put("method", "findLoginName");
		params.put("name", userInfo.getName());
		params.put("certType", "0");
		params.put("certNo", userInfo.getCertNo());
		
		// Uses the same token rule as submitLoginInfo: the token is sent only when its trimmed
		// length exceeds one.
		if(token!=null && token.trim().length()>1){
			params.put("org.apache.struts.taglib.html.TOKEN", token);
		}
		String htmlString = cient.post(url, params, headers,null,"GBK");
		
		result  = (CRFindLoginNameResult) HTMLUtil.parseResultString(htmlString, result	,new CRFindLoginNameParserHandler(htmlString),
				"查询用户名失败");
		
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_findLoginName_success", null);
		}else{
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_findLoginName_failed", properties);
		}
		
		return result;
	}
	
	/**
	 * Fetches the reset-password entry page and extracts its token. Network and parse failures are
	 * reported the same way as in the other init methods.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/page/login/loginreg.jsp")
	@CRURLActionName(actionName="resetPassword.do?method=init")
	public String initApplyResetPassword(CDVOkHttpClient cient){
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyResetPassword_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "initApplyResetPassword");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "initApplyResetPassword");
		String htmlString = cient.post(url, null, headers,null);
		
		CRCommonTokenHandler tokenHandler = new CRCommonTokenHandler();
		String token = null;
		
		try {
			if("网络连接失败，请检查您的网络".equals(htmlString)){
				Map<String,String> properties = new HashMap<String,String>();
				properties.put("message", "网络连接失败，请检查您的网络");

				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyResetPassword_failed", properties);
			}else{
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyResetPassword_success", null);
			}

			token = (String) HTMLUtil.parserHtml(htmlString, tokenHandler);
		} catch (Exception e) {
			e.printStackTrace();
			
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", "解析失败");
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyResetPassword_failed", properties);
		}
		return token;
	}
	
	/**
	 * Posts the identity check for a password reset: the method field is set to checkLoginName and
	 * the login name is added to the lookup fields. A text check on the page afterwards can
	 * override the parser's verdict.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/resetPassword.do?method=init")
	@CRURLActionName(actionName="resetPassword.do")
	public CRApplyResetPasswordResult applyResetPassword(CDVOkHttpClient cient,CRApplyResetPassword userInfo,CRApplyResetPasswordResult result,String token){
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_applyResetPassword_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "applyResetPassword");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "applyResetPassword");
		Map<String, String> params = new HashMap<String,String>();
		params.put("_@IMGRC@_", userInfo.getPicVerCode());
		params.put("method", "checkLoginName");
		params.put("name", userInfo.getName());
		params.put("loginname", userInfo.getLoginName());
		params.put("certType", "0");
		params.put("certNo", userInfo.getCertNo());
		if(token!=null && token.trim().length()>1){
			params.put("org.apache.struts.taglib.html.TOKEN", token);
		}
		String htmlString = cient.post(url, params, headers,null,"GBK");
		
		result  = (CRApplyResetPasswordResult) HTMLUtil.parseResultString(htmlString, result	,new CRApplyResetPasswordParserHandler(htmlString),
				"申请重置密码失败");
		
		// A page containing both the new-password and confirm-new-password labels counts as
		// success. In that case the success message replaces the parser's result even when the
		// parser reported failure.
		if(StringUtil.isNotBlank(htmlString) && htmlString.contains("新密码") 
				&& htmlString.contains("确认新密码")){
			result.setSuccess(true);
			result.setMessage("申请重置密码成功");
		}
		
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_applyResetPassword_success", null);
		}else{
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_applyResetPassword_failed", properties);
		}
		
		return result;
	}
	/**
	 * Requests a verification code for the reset. Success depends only on whether the raw response
	 * contains the word success, and the message is one of two fixed texts.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/resetPassword.do")
	@CRURLActionName(actionName="resetPassword.do")
	public CRCommonStringResult getResetPassworMobileVerCode(CDVOkHttpClient cient){
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resetPasswordVercode_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "getResetPassworMobileVerCode");
		// A random number in [0, 1) is appended as a query value, for example ?num=0.4172, so each
		// request URL differs; the parameters are still posted as form data.
		url = url + "?num=" + Math.random();
		
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "getResetPassworMobileVerCode");
		Map<String, String> params = new HashMap<String,String>();
		params.put("method", "getAcvitaveCode");
		// The value 120 is fixed here, while resetPassword later sends the caller's own countTime.
		params.put("counttime", "120");
		
		CRCommonStringResult result = new CRCommonStringResult();
		
		String htmlString = cient.post(url, params, headers,null);
		if(StringUtil.isNotBlank(htmlString) && htmlString.contains("success")){
			result.setSuccess(true);
			result.setMessage("验证码发送成功");
		}else{
			result.setSuccess(false);
			result.setMessage("验证码发送失败，请重新获取");
		}
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resetPasswordVercode_success", null);
		}else{
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resetPasswordVercode_failed", properties);
		}
		
		return result;
	}

	/**
	 * Submits the new password, its confirmation, the verification code and the caller's
	 * countTime, then parses the response for success and a fresh token. Token extraction runs
	 * whatever the outcome, and its failure is only logged, so the result's token is not set. On
	 * success, question verify is set from the page text.
	 */
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/resetPassword.do")
	@CRURLActionName(actionName="resetPassword.do")
	public CRResetPasswordResult resetPassword(CDVOkHttpClient cient,CRResetPasswordUserInfo userInfo,CRResetPasswordResult result){
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resetPassword_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRUserLoginActionImpl.class, "resetPassword");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserLoginActionImpl.class, "resetPassword");
		Map<String, String> params = new HashMap<String,String>();
		params.put("method", "resetPassword");
		params.put("counttime", userInfo.getCountTime());
		params.put("password", userInfo.getPwd());
		params.put("confirmpassword", userInfo.getConfirmPwd());
		params.put("verifyCode", userInfo.getVerCode());
		
		String htmlString = cient.post(url, params, headers,null);
		result  = (CRResetPasswordResult) HTMLUtil.parseResultString(htmlString, result	,new CRResetPasswordParserHandler(htmlString),
				"重置密码提交失败");
		
		CRCommonTokenHandler tokenHandler = new CRCommonTokenHandler();
		try {
			// Runs even after a failed submit. Parsing errors are caught and logged here, so they
			// do not change the success flag.
			String token = (String) HTMLUtil.parserHtml(htmlString, tokenHandler);
			result.setToken(token);
		} catch (Exception e) {
			LogUtil.e("resetPassword getToken error",e.getMessage());
		}
		
		if(result.isSuccess()){
			// The text is matched as a substring of the raw HTML, so it sets the flag wherever it
			// appears on the page.
			if(StringUtil.isNotBlank(htmlString) && htmlString.contains("问题验证")){
				result.setQuestionVerify(true);
			}else{
				result.setQuestionVerify(false);
			}
			
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resetPassword_success", null);
		}else{
			Map<String,String> properties = new HashMap<String,String>();
			properties.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resetPassword_failed", properties);
		}
		
		return result;
	}
}
