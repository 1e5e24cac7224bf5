/*
 * Handles device authentication requests sent to this action domain. It checks whether a device is
 * trusted for a user, asks the service to send text, auth or voice codes, and binds the device
 * using a code the user entered. Each handler reads its inputs from the ActionRequest, casts the
 * request's handler to a callback type and calls DeviceAuthService. It reports the outcome through
 * that callback, never through the returned ModelAndView, which is always null. Three handlers
 * publish start, success and failed events, and four pass failures to ExceptionCollectorManager.
 */
package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.auth.DeviceAuthService;
import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.DeviceAuthCallback;
import me.andpay.apos.lam.callback.VertificationCodeByPhoneCallback;
import me.andpay.ti.base.AppRtException;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = DeviceAuthAction.DOMAIN_NAME)
public class DeviceAuthAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/device.auth.action";

	/**
	 * Handler method names; each value matches the name of a handler method in this class, as does
	 * SEND_AUTH_CODE below.
	 */
	public static final String CHECK_TRUST_DEVICE = "checkTrustDevice";

	public static final String BIND_DEVICE = "bindDevice";

	public static final String REQUEST_VERIFY_CODE = "requestVerifyCode";

	public static final String REQUEST_VOICE_VERIFY_CODE = "requestVoiceVerifyCode";

	/**
	 * Parameter keys read from the ActionRequest: the user name, the device info map and the
	 * entered verification code, while PARA_SEND_AUTH_CODE holds the mobile number for
	 * sendAuthCode.
	 */
	public static final String PARA_USER_NAME = "paraUserName";

	public static final String PARA_DEVICE_INFO_MAP = "paraDeviceInfoMap";

	public static final String PARA_VERIFY_CODE = "paraVerifyCode";

	public static final String SEND_AUTH_CODE = "sendAuthCode";

	public static final String PARA_SEND_AUTH_CODE = "paraSendAuthCode";

	private DeviceAuthService deviceAuthService;

	@Inject
	private Application application;

	/**
	 * Asks the service whether the device described by the info map is trusted for the user and
	 * hands the boolean to onReceiveTrustDeviceResult. One eventMap is reused for all events, so
	 * the success event carries userName plus trust and the failed event carries userName plus
	 * errorMsg.
	 */
	public ModelAndView checkTrustDevice(ActionRequest request) {
		String userName = (String) request.getParameterValue(PARA_USER_NAME);

		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("userName", userName);
		EventPublisherManager.getInstance().publishOriginalEvent("u_checkTrustDevice_start", eventMap);

		Map deviceInfo = (Map) request.getParameterValue(PARA_DEVICE_INFO_MAP);

		// The cast happens before the try block, so a handler that is not a DeviceAuthCallback
		// throws ClassCastException out of this method instead of reaching the error callbacks.
		DeviceAuthCallback callback = (DeviceAuthCallback) request.getHandler();
		try {
			boolean trustResult = this.deviceAuthService.isTrustDevice(userName, deviceInfo);
			// This call sits inside the try, so an exception thrown by the callback itself is also
			// caught and reported as a network or server error.
			callback.onReceiveTrustDeviceResult(trustResult);

			eventMap.put("trust", String.valueOf(trustResult));
			EventPublisherManager.getInstance().publishOriginalEvent("u_checkTrustDevice_success", eventMap);
		} catch (Throwable e) {
			String errmsg = ErrorMsgUtil.parseError(application,e);
			// Network failures and all other failures go to separate callbacks, both given the
			// same parsed message.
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

	/**
	 * Triggers sending a verification code without arguments. Unlike the trust check, failures are
	 * not split by network or server cause, and the events carry no map.
	 */
	public ModelAndView requestVerifyCode(ActionRequest request){
		EventPublisherManager.getInstance().publishOriginalEvent("u_requestVerifyCode_start", null);

		DeviceAuthCallback callback = (DeviceAuthCallback) request.getHandler();
		try {
			this.deviceAuthService.sendVerifyCode();
			callback.onSendVerifyCodeSuccess();
			EventPublisherManager.getInstance().publishOriginalEvent("u_requestVerifyCode_success", null);
		} catch(Throwable e) {
			String errmsg = ErrorMsgUtil.parseError(application,e);
			callback.onSendVerifyCodeFailed(errmsg);

			ExceptionCollectorManager.getInstance().collectException(e, request);
			EventPublisherManager.getInstance().publishOriginalEvent("u_requestVerifyCode_failed", null);
		}

		return null;
	}
	
	/**
	 * 发送校验码
	 */
	public ModelAndView sendAuthCode(ActionRequest request) {
		// Passes the mobile number to sendAuthCode and forwards the service's response object to
		// the one-argument onSendVerifyCodeSuccess overload; this handler publishes no events.
		DeviceAuthCallback callback = (DeviceAuthCallback) request.getHandler();

		String mobile = (String) request.getParameterValue(PARA_SEND_AUTH_CODE);
		
		try {

			SendTermAuthCodeResponse code = this.deviceAuthService.sendAuthCode(mobile);
			
			callback.onSendVerifyCodeSuccess(code);

		} catch (Throwable e) {
			//如果是频繁提交错误码，则通知回调频繁提交
			if(ThrowableSense.isAssignThrowable(e, AppRtException.class)){
				AppRtException exception = ThrowableSense.getAssignThrowable(e, AppRtException.class);
				// Only the code TERM.127 takes the frequent path, which returns early: no failure
				// callback is sent and the exception is not collected. Any other error falls
				// through to onSendVerifyCodeFailed.
				if("TERM.127".equals(exception.getCode())){
					callback.onSendVerifyCodeFrequent();
					return null;
				}
			}
			
			String errmsg = ErrorMsgUtil.parseError(application,e);
			callback.onSendVerifyCodeFailed(errmsg);

			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}
	

	/**
	 * Sends the entered code to verifyAndBindDevice and forwards its result directly to
	 * onReceiveBindDeviceResult; the start, success and failed events all carry the same single
	 * verifyCode entry.
	 */
	public ModelAndView bindDevice(ActionRequest request){
		String verifyCode = (String) request.getParameterValue(PARA_VERIFY_CODE);

		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("verifyCode", verifyCode);
		EventPublisherManager.getInstance().publishOriginalEvent("u_bindDevice_start", eventMap);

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
	
	/**
	 * 获取语音验证码
	 */
	public ModelAndView requestVoiceVerifyCode(ActionRequest request){
		// Uses a different callback type from the other handlers, and a successful send triggers
		// no callback at all; only failures are reported.
		VertificationCodeByPhoneCallback callback = (VertificationCodeByPhoneCallback) request.getHandler();

		try {
			deviceAuthService.sendVoiceVerifyCode();
		
		} catch (AppRtException ase) {
			// An AppRtException's localized message is passed on as is, while any other Throwable
			// is converted by ErrorMsgUtil.parseError; neither path collects the exception or
			// publishes events.
			callback.vertificationCodeByPhoneFaild(ase.getLocalizedMessage());
		
		} catch (Throwable e) {
			
			String errmsg = ErrorMsgUtil.parseError(application,e);
			callback.vertificationCodeByPhoneFaild(errmsg);
		}
		
		return null;
	}
}
