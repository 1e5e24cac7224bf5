/*
 * Second version of the device authentication action, registered under its own domain, with trust
 * check, code request and bind handlers. checkTrustDevice and requestVerifyCode call
 * DeviceAuthServiceV2, while bindDevice calls DeviceAuthService, so both service fields are in
 * use. Each handler reports through the callback taken from the request and returns null. Each
 * also publishes start, success and failed events and passes failures to
 * ExceptionCollectorManager.
 */
package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.auth.DeviceAuthService;
import me.andpay.ac.term.api.auth.DeviceAuthServiceV2;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.DeviceAuthCallback;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = DeviceAuthActionV2.DOMAIN_NAME)
public class DeviceAuthActionV2 extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/device.auth.action.V2";

	/**
	 * Handler method names; values match the methods in this class, and the parameter keys below
	 * have the same values as in DeviceAuthAction.
	 */
	public static final String CHECK_TRUST_DEVICE = "checkTrustDevice";

	public static final String BIND_DEVICE = "bindDevice";

	public static final String REQUEST_VERIFY_CODE = "requestVerifyCode";

	public static final String PARA_USER_NAME = "paraUserName";

	public static final String PARA_DEVICE_INFO_MAP = "paraDeviceInfoMap";

	public static final String PARA_VERIFY_CODE = "paraVerifyCode";

	private DeviceAuthService deviceAuthService;
	
	/**
	 * Used by checkTrustDevice and requestVerifyCode; deviceAuthService above is used only by
	 * bindDevice.
	 */
	private DeviceAuthServiceV2 deviceAuthServiceV2;

	@Inject
	private Application application;

	/**
	 * Sends the user name and device info map to DeviceAuthServiceV2 and hands the boolean to
	 * onReceiveTrustDeviceResult. The shared eventMap gains trust on success or errorMsg on
	 * failure.
	 */
	public ModelAndView checkTrustDevice(ActionRequest request) {
		String userName = (String) request.getParameterValue(PARA_USER_NAME);

		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("userName", userName);
		EventPublisherManager.getInstance().publishOriginalEvent("u_checkTrustDevice_start", eventMap);

		Map deviceInfo = (Map) request.getParameterValue(PARA_DEVICE_INFO_MAP);

		DeviceAuthCallback callback = (DeviceAuthCallback) request.getHandler();
		try {
			boolean trustResult = this.deviceAuthServiceV2.isTrustDevice(userName, deviceInfo);
			// Because this callback runs inside the try, an exception it throws is reported
			// through onNetworkError or onServerError as well.
			callback.onReceiveTrustDeviceResult(trustResult);

			eventMap.put("trust", String.valueOf(trustResult));
			EventPublisherManager.getInstance().publishOriginalEvent("u_checkTrustDevice_success", eventMap);
		} catch (Throwable e) {
			String errmsg = ErrorMsgUtil.parseError(application,e);
			if(ErrorMsgUtil.isNetworkError(e)){
				callback.onNetworkError(errmsg);
			}else{
				callback.onServerError(errmsg);
			}

			ExceptionCollectorManager.getInstance().collectException(e, request);

			eventMap.put("errorMsg", errmsg);
			EventPublisherManager.getInstance().publishOriginalEvent("u_checkTrustDevice_failed", eventMap);
		}

		return null;
	}

	public ModelAndView requestVerifyCode(ActionRequest request){
		EventPublisherManager.getInstance().publishOriginalEvent("u_requestVerifyCode_start", null);

		DeviceAuthCallback callback = (DeviceAuthCallback) request.getHandler();
		try {
			this.deviceAuthServiceV2.sendVerifyCode();
			callback.onSendVerifyCodeSuccess();
			EventPublisherManager.getInstance().publishOriginalEvent("u_requestVerifyCode_success", null);
		} catch(Throwable e) {
			// An AppRtException's own localized message takes priority over the parsed message.
			// For example, if the service throws an AppRtException whose message is not blank,
			// that text reaches onSendVerifyCodeFailed unchanged. If that message is blank, or the
			// error is any other Throwable, faultInfo stays blank and ErrorMsgUtil.parseError
			// supplies the text.
			String faultInfo = "";
			if (e instanceof AppRtException) {
				faultInfo = e.getLocalizedMessage();
			}
			String errmsg = StringUtil.isBlank(faultInfo) ? ErrorMsgUtil.parseError(application,e) : faultInfo;
			callback.onSendVerifyCodeFailed(errmsg);

			ExceptionCollectorManager.getInstance().collectException(e, request);
			EventPublisherManager.getInstance().publishOriginalEvent("u_requestVerifyCode_failed", null);
		}

		return null;
	}
	

	/**
	 * Verification and binding go through the first-version DeviceAuthService, and the result
	 * object is passed straight to onReceiveBindDeviceResult; failures are split into network and
	 * server errors.
	 */
	public ModelAndView bindDevice(ActionRequest request){
		String verifyCode = (String) request.getParameterValue(PARA_VERIFY_CODE);

		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("verifyCode", verifyCode);
		EventPublisherManager.getInstance().publishOriginalEvent("u_bindDevice_start", eventMap);

		// Cast before the try, so a handler of the wrong type throws ClassCastException from this
		// method rather than reaching an error callback.
		DeviceAuthCallback callback = (DeviceAuthCallback) request.getHandler();
		try {
			callback.onReceiveBindDeviceResult(this.deviceAuthService.verifyAndBindDevice(verifyCode));

			EventPublisherManager.getInstance().publishOriginalEvent("u_bindDevice_success", eventMap);
		}catch (Throwable e){
			String errmsg = ErrorMsgUtil.parseError(application,e);
			if(ErrorMsgUtil.isNetworkError(e)){
				callback.onNetworkError(errmsg);
			}else{
				callback.onServerError(errmsg);
			}

			ExceptionCollectorManager.getInstance().collectException(e, request);
			EventPublisherManager.getInstance().publishOriginalEvent("u_bindDevice_failed", eventMap);
		}

		return null;
	}
}
