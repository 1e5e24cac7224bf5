package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.auth.Device;
import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.apos.lam.util.UserLoginUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Logs the user in with password or verification code. A successful login is kept in the app
 * context and the handler is asked to select a party; merchant configuration follows through
 * "/lam/init.action".
 */
@ActionMapping(domain = LoginAction.DOMAIN_NAME)
public class LoginAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/login.action";

	public static final String LOGIN = "login";

	public static final String RE_LOGIN = "reLogin";

	@Inject
	private Application application;

	private UserAuthService userAuthService;

	public ModelAndView login(ActionRequest request) {
		LoginCallback callback = (LoginCallback) request.getHandler();
		UserLoginForm form = (UserLoginForm) request.getParameterValue(UserLoginForm.FORM_NAME);
		TiContext tiContext = request.getContext(1);
		TiContext tiConfig = request.getContext(3);

		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("userName", form.getUserName());
		EventPublisherManager.getInstance().publishOriginalEvent("u_login_start", eventMap);

		try {
			LoginRequest loginRequest = buildLoginRequest(form, tiContext);
			LoginResponse loginResponse = userAuthService.login(loginRequest);

			saveLoginInfo(form, loginRequest, loginResponse, tiContext, tiConfig);
			EventPublisherManager.getInstance().publishOriginalEvent("u_login_success", eventMap);

			callback.selectParty(loginResponse);
		} catch (AppBizException abe) {
			eventMap.put("errorMsg", abe.getLocalizedMessage());
			EventPublisherManager.getInstance().publishOriginalEvent("u_login_failed", eventMap);
			// 强制升级
			if ("TERM.017".equals(abe.getCode())) {
				callback.updateApp(abe.getLocalizedMessage());
			} else {
				callback.loginFaild(abe.getLocalizedMessage());
			}
		} catch (Throwable t) {
			LogUtil.e(this.getClass().getName(), "login error", t);
			String errorMsg = ErrorMsgUtil.parseError(application, t);
			eventMap.put("errorMsg", errorMsg);
			EventPublisherManager.getInstance().publishOriginalEvent("u_login_failed", eventMap);
			if (ErrorMsgUtil.isNetworkError(t)) {
				callback.networkError(errorMsg);
			} else {
				callback.loginFaild(errorMsg);
				ExceptionCollectorManager.getInstance().collectException(t, request);
			}
		}
		return null;
	}

	/**
	 * Sends the last login request again after the session timed out. Any failure is handed back
	 * under "exception".
	 */
	public ModelAndView reLogin(ActionRequest request) {
		ModelAndView model = new ModelAndView();
		TiContext tiContext = request.getContext(1);
		try {
			LoginRequest loginRequest = (LoginRequest) tiContext.getAttribute("login_request");
			if (loginRequest == null) {
				throw new IllegalStateException("no login to repeat");
			}
			tiContext.setAttribute("login_response", userAuthService.login(loginRequest));
		} catch (Throwable t) {
			LogUtil.e(this.getClass().getName(), "relogin error", t);
			model.addModelValue("exception", t);
		}
		return model;
	}

	private LoginRequest buildLoginRequest(UserLoginForm form, TiContext tiContext) {
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setUserName(StringUtil.trimAll(form.getUserName()));

		if (StringUtil.isNotBlank(form.getAuthCode())) {
			loginRequest.setAuthCode(form.getAuthCode().trim());
		} else {
			// A saved password is already encrypted; a typed one is encrypted when the server
			// gives a public key, else sent as typed.
			String password = form.getPassword();
			boolean encrypted = form.isEncryptedPwd();
			if (!encrypted) {
				String encryptPwd = RSAUtil.passwordEncrypt(userAuthService, password, application);
				if (StringUtil.isNotBlank(encryptPwd)) {
					password = encryptPwd;
					encrypted = true;
				}
			}
			loginRequest.setPassword(password);
			loginRequest.setTransferEncrypted(encrypted);
		}

		DeviceInfo deviceInfo = (DeviceInfo) tiContext.getAttribute("device_info");
		if (deviceInfo != null) {
			Device device = new Device();
			device.setDeviceId(deviceInfo.getDUID());
			device.setAppCode(deviceInfo.getAppCode());
			device.setAppVersionCode(deviceInfo.getAppVersionCode());
			device.setOsCode(deviceInfo.getOsCode());
			device.setOsVersion(deviceInfo.getOsVersion());
			device.setModel(deviceInfo.getModel());
			loginRequest.setDevice(device);
		}
		return loginRequest;
	}

	private void saveLoginInfo(UserLoginForm form, LoginRequest loginRequest, LoginResponse loginResponse,
			TiContext tiContext, TiContext tiConfig) {
		String userName = loginRequest.getUserName();

		LoginUserInfo loginUserInfo = new LoginUserInfo();
		loginUserInfo.setUserName(userName);
		loginUserInfo.setPersonName(loginResponse.getPersonName());
		tiContext.setAttribute("login_user", loginUserInfo);
		tiContext.setAttribute("login_curr_user", userName);
		tiContext.setAttribute("login_response", loginResponse);
		tiContext.setAttribute("login_request", loginRequest);
		tiContext.setAttribute("auto_flag", form.isAutoFlag());
		tiContext.setAttribute("login_curr_pwd", loginRequest.getPassword());

		// The server's record of this device decides whether it still needs an activation code.
		Device device = loginResponse.getDevice();
		DeviceInfo deviceInfo = (DeviceInfo) tiContext.getAttribute("device_info");
		if (device != null) {
			tiContext.setAttribute("key_store_password", device.getKeyStorePassword());
			if (deviceInfo != null) {
				deviceInfo.setTrusted(String.valueOf(device.isTrusted()));
			}
		}

		tiConfig.setAttribute("login_his_user", userName);
		// The merchants that settings offers to switch between, as "{name=id,name=id}".
		StringBuilder parties = new StringBuilder("{");
		for (Party party : loginResponse.getParties()) {
			parties.append(parties.length() > 1 ? "," : "").append(party.getPartyName()).append('=').append(party.getPartyId());
		}
		tiConfig.setAttribute("login_all_party_map", parties.append('}').toString());
		if (form.isAutoFlag() && StringUtil.isBlank(loginRequest.getAuthCode())) {
			tiConfig.setAttribute("login_his_pwd", loginRequest.getPassword());
		} else {
			tiConfig.setAttribute("login_his_pwd", "");
		}
		UserLoginUtil.saveAlternativeLoginUser(tiConfig, userName);
	}
}
