/*
 * Handles changing the login phone number. Two methods ask the user management service to send a
 * verification code to a new number, one as a voice call and one without it. changePhone then
 * submits a prepared UpdateUsernameRequest after encrypting its password. Each method casts the
 * request handler to its own callback type and reports the outcome there, and any caught failure
 * also goes to the exception collector.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.base.OperationResult;
import me.andpay.ac.term.api.user.UpdateUsernameRequest;
import me.andpay.ac.term.api.user.UserManagementService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.VertificationCodeByPhoneCallback;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.apos.scm.callback.ChangePhoneCallBack;
import me.andpay.apos.scm.callback.VerifyCodeCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = ChangePhoneAction.DOMAIN_NAME)
public class ChangePhoneAction extends MultiAction {

	public static final String PARA_CHANGE_PHONE_REQUEST = "paraChangePhoneRequest";
	public static final String BRAND_CODE = "brandCode";
	public static final String NEW_PHONE_NUM = "newPhoneNum";

	public static final String REQUEST_VERIFY_CODE = "requestVerifyCode";
	public static final String REQUEST_VERIFY_VOICE_CODE = "requestVerifyVoiceCode";
	public static final String DOMAIN_NAME = "/scm/changePhone.action";

	private UserManagementService userManagementService;

	@Inject
	Application application;

    private UserAuthService userAuthService;

	/**
	 * 获取语言验证码
	 * 
	 * @param request
	 * @return
	 */
	public ModelAndView requestVerifyVoiceCode(ActionRequest request) {
		VertificationCodeByPhoneCallback callback = (VertificationCodeByPhoneCallback) request
				.getHandler();

		String phone = (String) request.getParameterValue(NEW_PHONE_NUM);

		try {
			this.userManagementService.sendVoiceVerificationCode(phone);
			callback.vertificationCodeByPhoneSuccess();
			
		} catch (AppBizException e) {
			// Business exceptions pass their localized message straight to the callback; any other
			// Throwable is converted by ErrorMsgUtil.parseError.
			callback.vertificationCodeByPhoneFaild(e.getLocalizedMessage());
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
			
		} catch (Throwable e) {
			callback.vertificationCodeByPhoneFaild(ErrorMsgUtil.parseError(application, e));
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}

	/**
	 *  验证码修改手机号码
	 * @param request
	 * @return
	 */
	public ModelAndView changePhone(ActionRequest request) {

		ModelAndView mv = new ModelAndView();

		ChangePhoneCallBack callback = (ChangePhoneCallBack) request
				.getHandler();

		// The whole request object comes from the caller under PARA_CHANGE_PHONE_REQUEST, so the
		// new phone number, verification code and password must already be set on it.
		UpdateUsernameRequest cpr = (UpdateUsernameRequest) request
				.getParameterValue(PARA_CHANGE_PHONE_REQUEST);

		try {
			// Encrypts the password on cpr itself before the call, so updateUsername receives the
			// changed object.
			this.buildEncrtptUpdateUsernameRequest(cpr);
			OperationResult result = this.userManagementService
					.updateUsername(cpr);

			// A normal return is not enough for success: the OperationResult flag chooses the
			// callback, and the server's response message is forwarded either way.
			if (result.isSuccess()) {
				callback.changeSuccess(result.getRespMessage());

			} else {
				callback.changeFaild(result.getRespMessage());

			}
		} catch (Throwable e) {
			callback.changeFaild(ErrorMsgUtil.parseError(application, e));
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return mv;

	}

	/**
	 * Only the phone number is sent to the service; brandCode is read from the request but not
	 * passed on.
	 */
	public ModelAndView requestVerifyCode(ActionRequest request) {
		ModelAndView mv = new ModelAndView();

		VerifyCodeCallback callback = (VerifyCodeCallback) request.getHandler();

		String brandCode = (String) request.getParameterValue(BRAND_CODE);
		String phone = (String) request.getParameterValue(NEW_PHONE_NUM);
		
		
		try {
			// TODO 为什么要多一个brandCode参数???
			this.userManagementService.sendVerificationCode(phone);
			// 用户回调
			callback.onSendVerifyCodeSuccess();
			
		} catch (AppBizException e) {
			// Business failures go to onSendVerifyCodeFailed with the server message, but any
			// other Throwable goes to the separate onError method.
			callback.onSendVerifyCodeFailed(e.getLocalizedMessage());
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
			
		} catch (Throwable e) {
			callback.onError(ErrorMsgUtil.parseError(application, e));
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		
		return mv;
	}

	/**
	 * 构造加密过的UpdateUsernameRequest
	 * @param uur
	 */
	private void buildEncrtptUpdateUsernameRequest(UpdateUsernameRequest uur) {
		String encryptedPassword = RSAUtil.passwordEncrypt(this.userAuthService, uur.getPassword(), application);

		if (StringUtil.isNotBlank(encryptedPassword)) {
			uur.setPassword(encryptedPassword);
			uur.setTransferEncrypted(true);
		}
	}
}
