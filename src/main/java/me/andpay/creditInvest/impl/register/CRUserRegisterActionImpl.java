package me.andpay.creditInvest.impl.register;

import java.util.HashMap;
import java.util.Map;

import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.common.CRCommonStringResult;
import me.andpay.credit.api.register.CRRegCheckLoginNameInfo;
import me.andpay.credit.api.register.CRRegCheckRealUserInfo;
import me.andpay.credit.api.register.CRRegCheckRealUserResult;
import me.andpay.credit.api.register.CRRegCommonConstant;
import me.andpay.credit.api.register.CRRegMobileVerCodeInfo;
import me.andpay.credit.api.register.CRRegMobileVerCodeResult;
import me.andpay.credit.api.register.CRRegUserResult;
import me.andpay.credit.api.register.CRRegisterUserInfo;
import me.andpay.credit.api.register.CRUserRegisterAction;
import me.andpay.credit.api.util.CRHttpRequestUtil;
import me.andpay.creditInvest.impl.common.CRCommonTokenHandler;
import me.andpay.creditInvest.impl.common.RegUserInfo;
import me.andpay.creditInvest.impl.mgr.CRUserInfoMgr;
import me.andpay.creditInvest.impl.register.handler.CRRegCheckHtmlParserHandler;
import me.andpay.creditInvest.impl.register.handler.CRUserRegHtmlParserHandler;
import me.andpay.creditInvest.impl.util.HTMLUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 注册: the four steps of the site's registration, in order: check the identity (initReg gives
 * the token), get the phone code (gives tcId), check the login name, save the user.
 */
@CRURLHost(hostName = "https://ipcrs.pbccrc.org.cn/")
public class CRUserRegisterActionImpl implements CRUserRegisterAction {

	/**
	 * Loads the registration page for its form token and fills in the merchant's name and id
	 * number.
	 */
	@Override
	@CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/page/login/loginreg.jsp")
	@CRURLActionName(actionName = "userReg.do?method=initReg")
	public CRRegCheckRealUserInfo getDefaultUserInfo() {
		CRRegCheckRealUserInfo result = new CRRegCheckRealUserInfo();
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		String url = CRHttpRequestUtil.getUrl(CRUserRegisterActionImpl.class, "getDefaultUserInfo");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserRegisterActionImpl.class, "getDefaultUserInfo");
		String html = client.post(url, null, headers, null);
		try {
			result.setToken((String) HTMLUtil.parserHtml(html, new CRCommonTokenHandler()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RegUserInfo regUserInfo = CRUserInfoMgr.getRegUserInfo();
		if (regUserInfo != null) {
			result.setRealName(regUserInfo.getName());
			result.setCreno(regUserInfo.getIdCardNo());
			result.setPhoneNumber(regUserInfo.getPhone());
		}
		result.setSuccess(StringUtil.isNotBlank(result.getToken()));
		if (!result.isSuccess()) {
			result.setMessage("网络连接失败，请检查您的网络");
		}
		return result;
	}

	@Override
	@CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/userReg.do?method=initReg")
	@CRURLActionName(actionName = "userReg.do")
	public CRRegCheckRealUserResult checkRealUser(CRRegCheckRealUserInfo registerInfo) {
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_regCheckRealUser_start", null);
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		String url = CRHttpRequestUtil.getUrl(CRUserRegisterActionImpl.class, "checkRealUser");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserRegisterActionImpl.class, "checkRealUser");
		String html = client.post(url, CRHttpRequestUtil.getFormData(registerInfo), headers, null);
		CRRegCheckRealUserResult result = (CRRegCheckRealUserResult) HTMLUtil.parseResultString(html,
				new CRRegCheckRealUserResult(), new CRRegCheckHtmlParserHandler(html), "注册未通过，请联系客服");
		publishResult("ci_regCheckRealUser", result.isSuccess(), result.getMessage());
		return result;
	}

	/**
	 * The site answers the transaction id of the code (tcId) as plain text.
	 */
	@Override
	@CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/userReg.do")
	@CRURLActionName(actionName = "userReg.do")
	public CRRegMobileVerCodeResult getMobileVerCode(CRRegMobileVerCodeInfo verCodeInfo) {
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		String url = CRHttpRequestUtil.getUrl(CRUserRegisterActionImpl.class, "getMobileVerCode");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserRegisterActionImpl.class, "getMobileVerCode");
		String response = client.post(url, CRHttpRequestUtil.getFormData(verCodeInfo), headers, null);
		CRRegMobileVerCodeResult result = (CRRegMobileVerCodeResult) HTMLUtil.parseResultString(response,
				new CRRegMobileVerCodeResult(), "\\s*\\w+\\s*", "动态码发送失败，请重新获取");
		if (result.isSuccess()) {
			result.setTcId(response.trim());
		}
		publishResult("ci_regGetMobileVerCode", result.isSuccess(), result.getMessage());
		return result;
	}

	/**
	 * The site answers "0" when the name is free and "1" when it is taken.
	 */
	@Override
	@CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/userReg.do")
	@CRURLActionName(actionName = "userReg.do")
	public CRCommonStringResult checkLoginNameUsed(CRRegCheckLoginNameInfo loginNameInfo) {
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		String url = CRHttpRequestUtil.getUrl(CRUserRegisterActionImpl.class, "checkLoginNameUsed");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserRegisterActionImpl.class, "checkLoginNameUsed");
		String response = client.post(url, CRHttpRequestUtil.getFormData(loginNameInfo), headers,
				CRHttpRequestUtil.getUrlParams(loginNameInfo));
		CRCommonStringResult result = (CRCommonStringResult) HTMLUtil.parseResultString(response == null ? null : response.trim(),
				new CRCommonStringResult(), CRRegCommonConstant.LOGIN_NAME_NOT_USED, "登录名校验失败，请重试");
		if (!result.isSuccess() && response != null && CRRegCommonConstant.LOGIN_NAME_USED.equals(response.trim())) {
			result.setMessage("登录名已存在");
		}
		return result;
	}

	@Override
	@CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/userReg.do")
	@CRURLActionName(actionName = "userReg.do")
	public CRRegUserResult registerUser(CRRegisterUserInfo registerUserInfo) {
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_regUser_start", null);
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		String url = CRHttpRequestUtil.getUrl(CRUserRegisterActionImpl.class, "registerUser");
		Map<String, String> headers = CRHttpRequestUtil.getHeaders(CRUserRegisterActionImpl.class, "registerUser");
		String html = client.post(url, CRHttpRequestUtil.getFormData(registerUserInfo), headers, null);
		CRRegUserResult result = (CRRegUserResult) HTMLUtil.parseResultString(html, new CRRegUserResult(),
				new CRUserRegHtmlParserHandler(html), "注册失败");
		publishResult("ci_regUser", result.isRegSuccess(), result.getMessage());
		return result;
	}

	private void publishResult(String eventPrefix, boolean success, String message) {
		if (success) {
			EventPublisherManager.getInstance().publishUserDefinedEvent(eventPrefix + "_success", null);
		} else {
			HashMap<String, String> properties = new HashMap<String, String>();
			properties.put("message", message);
			EventPublisherManager.getInstance().publishUserDefinedEvent(eventPrefix + "_failed", properties);
		}
	}
}
