/*
 * Handles the account password steps: verifying a phone, ID card or SMS code, resetting or setting
 * an initial password, and applying for a user account with an optional agreement attachment. Each
 * entry point reads the shared "resetPasswordForm" and the ResetPasswordCallback handler from the
 * ActionRequest, strips all spaces from phone and ID numbers, calls the remote auth or apply
 * services, and answers with resetSuccess, resetFaild, verifyCodeSendSuccess or networkError.
 * Steps pass state forward: verifyCode stores the real-name flag in the form, and resetPassword
 * branches on it. applyUser stores the agreement attachment in the flow context, where
 * updateAcqAgreementSign reads it, so those calls must run in that order. Every method returns
 * null.
 */
package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.ResetPasswordRequest;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.open.ApplyUserRequest;
import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.ac.term.api.open.PartySelfRegService;
import me.andpay.ac.term.api.open.UserApplyService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.ResetPasswordCallback;
import me.andpay.apos.lam.flow.model.RegisterContext;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = ResetPasswordAction.DOMAIN_NAME)
public class ResetPasswordAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/resetpwd.action";

	/**
	 * Action names used to dispatch to the public methods of the same name.
	 */
	public static final String GET_VERIFICATION_CODE = "getVerificationCode";

	public static final String VERIFY_PHONE = "verifyPhone";

	public static final String RESET_PASSWORD = "resetPassword";

	public static final String VERIFY_CODE = "verifyCode";

	public static final String VERIFY_ID = "verifyId";

	public static final String InitPassword = "initPassword";

	public static final String VerifyInitPasswordDynaCode = "verifyInitPasswordDynaCode";

	public static final String ApplyUser = "applyUser";

	public static final String UpdateAcqAgreementSign = "updateAcqAgreementSign";

	public static final String ApplyInitPasswordAgain = "applyInitPasswordAgain";

	@Inject
	private Application application;

	@Inject
	private AposContext aposContext;

	private UserAuthService userAuthService;

	private UserApplyService userApplyService;

	private PartySelfRegService partySelfRegService;

	/**
	 * Asks the server to send a reset code to the phone; the number is normalised first, so " 138
	 * 1234 5678 " becomes "13812345678".
	 */
	public ModelAndView getVerificationCode(ActionRequest actionRequest) {
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		ResetPasswordForm form = (ResetPasswordForm) actionRequest
				.getParameterValue("resetPasswordForm");

		try {
			userAuthService.sendTermResetPasswordCode(form.getPhoneNumber()
					.trim().replace(" ", ""));
			handler.verifyCodeSendSuccess();
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
		}
		return null;
	}

	public ModelAndView verifyPhone(ActionRequest actionRequest) {
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		ResetPasswordForm form = (ResetPasswordForm) actionRequest
				.getParameterValue("resetPasswordForm");

		try {
			VerificationResult result = userAuthService
					.verifyUserNameWithErrMsg(form.getPhoneNumber().trim()
							.replace(" ", ""));

			// A null verification result is treated as a system failure rather than an invalid
			// phone.
			if (result == null) {
				handler.resetFaild("系统异常,请稍后再试");
				return null;
			}
			if (result.isValid()) {
				handler.resetSuccess(form);
			} else {
				// A result that is not valid but has code "TERM.102" still counts as success; any
				// other invalid code shows the server's error message.
				if ("TERM.102".equals(result.getCode())) {
					handler.resetSuccess(form);
				} else {
					handler.resetFaild(result.getErrorMessage());
				}
			}
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
		}
		return null;
	}

	/**
	 * Checks the SMS reset code and also asks whether the party is real-name authenticated. It
	 * stores that answer in the form because resetPassword later picks its request type from it.
	 */
	public ModelAndView verifyCode(ActionRequest actionRequest) {
		boolean result = false;
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		ResetPasswordForm form = (ResetPasswordForm) actionRequest
				.getParameterValue("resetPasswordForm");

		try {
			result = userAuthService.verifyTermResetPasswordDynaCode(form
					.getVerificationCode());
			boolean isRealAuth = partySelfRegService.isRealAuth();
			form.setRealName(isRealAuth);
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
			return null;
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
			return null;
		}

		// The outcome is reported only after both remote calls have succeeded; either exception
		// path has already returned.
		if (result) {
			handler.resetSuccess(form);
		} else {
			handler.resetFaild("验证码输入错误，请重新输入！");
		}

		return null;
	}

	/**
	 * Compares the ID card number, with spaces removed, to the one on file and reports a mismatch
	 * with a fixed message.
	 */
	public ModelAndView verifyId(ActionRequest actionRequest) {
		boolean result = false;
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		ResetPasswordForm form = (ResetPasswordForm) actionRequest
				.getParameterValue("resetPasswordForm");

		try {
			result = userAuthService.verifyIdentityCardNo(form
					.getIdCardNumber().trim().replace(" ", ""));
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
			return null;
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
			return null;
		}

		if (result) {
			handler.resetSuccess(form);
		} else {
			handler.resetFaild("该身份证号和开通账户时填写的不一致，请确保身份证输入正确！");
		}

		return null;
	}

	public ModelAndView resetPassword(ActionRequest actionRequest) {
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		try {
			ResetPasswordForm form = (ResetPasswordForm) actionRequest
					.getParameterValue("resetPasswordForm");

			// Real-name users reset through the auth service with phone, code and ID card. Other
			// users set an initial password through the registration service instead.
			if (form.isRealName()) {
				ResetPasswordRequest rpr = new ResetPasswordRequest();
				rpr.setUserName(form.getPhoneNumber().trim().replace(" ", ""));
				rpr.setTermResetPasswordCode(form.getVerificationCode());
				rpr.setIdentityCardNo(form.getIdCardNumber().trim()
						.replace(" ", ""));
				// The plain password is set first and is replaced only when encryption returns a
				// non-blank value.
				rpr.setPassword(form.getNewPassword());

				String encrptPwd = buildPasswordRequest(form.getNewPassword());
				if (StringUtil.isNotBlank(encrptPwd)) {
					rpr.setPassword(encrptPwd);
					rpr.setTransferEncrypted(true);
				}

				userAuthService.resetPassword(rpr);
				handler.resetSuccess(form);
			} else {
				InitPasswordRequest rpr = new InitPasswordRequest();
				rpr.setPassword(form.getNewPassword());

				String encrptPwd = buildPasswordRequest(form.getNewPassword());
				if (StringUtil.isNotBlank(encrptPwd)) {
					rpr.setPassword(encrptPwd);
					rpr.setTransferEncrypted(true);
				}

				partySelfRegService.setInitPassword(rpr);
				handler.resetSuccess(form);
			}
		} catch (AppBizException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
		}
		return null;
	}

	/**
	 * Works in two phases: it registers the user for the phone, then asks whether an agreement
	 * attachment must be uploaded. A failure in either phase returns before any later step.
	 */
	public ModelAndView applyUser(ActionRequest actionRequest) {
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		ResetPasswordForm form = (ResetPasswordForm) actionRequest
				.getParameterValue("resetPasswordForm");

		try {
			ApplyUserRequest applyUserRequest = new ApplyUserRequest();
			applyUserRequest.setUserName(form.getPhoneNumber().trim()
					.replace(" ", ""));

			userApplyService.applyUser(applyUserRequest);
		} catch (AppBizException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
			return null;
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
			return null;
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
			return null;
		}

		AttachmentItem item = null;
		try {
			item = userApplyService.applyAcqAgreementSignUpload();
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
			return null;
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
			return null;
		}

		// With no attachment the flow goes straight on to applyInitPassword, which sends its own
		// callbacks. Otherwise the item is kept in the flow context for updateAcqAgreementSign and
		// also returned in the form.
		if (item == null) {
			applyInitPassword(actionRequest);
		} else {
			RegisterContext context = new RegisterContext();
			context.setItem(item);
			TiFlowControlImpl.instanceControl().setFlowContextData(context);

			form.setItem(item);
			handler.resetSuccess(form);
		}

		return null;
	}

	/**
	 * Needs the RegisterContext that applyUser put in the flow context; without it, context is
	 * null and the resulting exception reaches hasException.
	 */
	public ModelAndView updateAcqAgreementSign(ActionRequest actionRequest) {
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();

		try {
			RegisterContext context = TiFlowControlImpl.instanceControl()
					.getFlowContextData(RegisterContext.class);
			AttachmentItem item = context.getItem();

			userApplyService.updateAcqAgreementSign(item);

			// After the agreement is updated, the flow goes on to the initial-password request in
			// the same action call.
			applyInitPassword(actionRequest);
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
		}

		return null;
	}

	/**
	 * Asks whether an initial password must be set and always calls resetSuccess with that flag in
	 * the form. When the answer is true it also calls verifyCodeSendSuccess, so the handler then
	 * receives two callbacks.
	 */
	public ModelAndView applyInitPassword(ActionRequest actionRequest) {
		boolean result;
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		ResetPasswordForm form = (ResetPasswordForm) actionRequest
				.getParameterValue("resetPasswordForm");

		try {
			result = userApplyService.applyInitPassword();
			// A fresh form is created when the request carries none, so the flag can still be
			// returned.
			if (form == null) {
				form = new ResetPasswordForm();
			}
			form.setNeedSetPassword(result);

			handler.resetSuccess(form);
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
			return null;
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
			return null;
		}

		if (result) {
			handler.verifyCodeSendSuccess();
		}

		return null;
	}

	/**
	 * Repeats the initial-password application without touching the form; when the service answers
	 * false the handler gets no callback at all.
	 */
	public ModelAndView applyInitPasswordAgain(ActionRequest actionRequest) {
		boolean result;
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();

		try {
			result = userApplyService.applyInitPassword();
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
			return null;
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
			return null;
		}

		if (result) {
			handler.verifyCodeSendSuccess();
		}

		return null;
	}

	/**
	 * Checks the SMS code for the initial-password flow through the apply service, not the
	 * reset-code check used by verifyCode.
	 */
	public ModelAndView verifyInitPasswordDynaCode(ActionRequest actionRequest) {
		boolean result = false;
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		ResetPasswordForm form = (ResetPasswordForm) actionRequest
				.getParameterValue("resetPasswordForm");

		try {
			result = userApplyService
					.verifyInitPasswordDynaCode(form.getVerificationCode());
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
			return null;
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
			return null;
		}

		if (result) {
			handler.resetSuccess(form);
		} else {
			handler.resetFaild("验证码输入错误，请重新输入！");
		}

		return null;
	}

	/**
	 * Sets the initial password through the apply service, where resetPassword's non-real-name
	 * branch uses the registration service. The password is encrypted the same way when possible.
	 */
	public ModelAndView initPassword(ActionRequest actionRequest) {
		ResetPasswordCallback handler = (ResetPasswordCallback) actionRequest
				.getHandler();
		ResetPasswordForm form = (ResetPasswordForm) actionRequest
				.getParameterValue("resetPasswordForm");

		try {
			InitPasswordRequest rpr = new InitPasswordRequest();
			rpr.setPassword(form.getNewPassword());

			String encrptPwd = buildPasswordRequest(form.getNewPassword());
			if (StringUtil.isNotBlank(encrptPwd)) {
				rpr.setPassword(encrptPwd);
				rpr.setTransferEncrypted(true);
			}

			userApplyService.setInitialPassword(rpr);
			handler.resetSuccess(form);
		} catch (AppBizException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
		} catch (AppRtException abex) {
			handler.resetFaild(abex.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "reset error", abex);
			ExceptionCollectorManager.getInstance().collectException(abex,
					actionRequest);
		} catch (Exception ex) {
			hasException(handler, ex);
			ExceptionCollectorManager.getInstance().collectException(ex,
					actionRequest);
		}
		return null;
	}

	/**
	 * Sends a network failure to networkError and anything else to resetFaild, each with the
	 * parsed message, and logs the exception in both cases.
	 */
	public void hasException(ResetPasswordCallback handler, Exception ex) {
		if (ErrorMsgUtil.isNetworkError(ex)) {
			handler.networkError(ErrorMsgUtil.parseError(application, ex));
		} else {
			handler.resetFaild(ErrorMsgUtil.parseError(application, ex));
		}
		LogUtil.e(this.getClass().getName(), "reset error", ex);
	}

	/**
	 * Turns a blank encryption result into null, so callers' isNotBlank check keeps the plain
	 * password.
	 */
	private String buildPasswordRequest(String password) {
		String encrptPwd = RSAUtil.passwordEncrypt(userAuthService, password,
				application);
		if (StringUtil.isNotBlank(encrptPwd)) {
			return encrptPwd;
		}
		return null;
	}

}
