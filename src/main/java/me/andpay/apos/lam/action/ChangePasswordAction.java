package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.ChangePasswordRequest;
import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.ChangePasswordCallback;
import me.andpay.apos.lam.form.FirstChangePasswordForm;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.context.TiContext;

/**
 * Changes the password of the logged-in user from FirstChangePasswordForm. Both passwords are
 * encrypted when the server gives a public key.
 */
@ActionMapping(domain = ChangePasswordAction.DOMAIN_NAME)
public class ChangePasswordAction extends MultiAction {

	public static final String DOMAIN_NAME = "/lam/changepwd.action";

	public static final String CHANGE_PASSWORD = "changePassword";

	@Inject
	private Application application;

	private UserAuthService userAuthService;

	public ModelAndView changePassword(ActionRequest request) {
		ChangePasswordCallback handler = (ChangePasswordCallback) request.getHandler();
		FirstChangePasswordForm form = (FirstChangePasswordForm) request
				.getParameterValue(FirstChangePasswordForm.FORM_NAME);
		try {
			ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
			changePasswordRequest.setOldPwd(form.getOldPassword());
			changePasswordRequest.setPassword(form.getNewPassword());
			String oldPwd = RSAUtil.passwordEncrypt(userAuthService, form.getOldPassword(), application);
			String password = RSAUtil.passwordEncrypt(userAuthService, form.getNewPassword(), application);
			if (StringUtil.isNotBlank(oldPwd) && StringUtil.isNotBlank(password)) {
				changePasswordRequest.setOldPwd(oldPwd);
				changePasswordRequest.setPassword(password);
				changePasswordRequest.setTransferEncrypted(true);
			}

			String encryptPassword = userAuthService.changePassword(changePasswordRequest);

			// The saved password of a remembered login is replaced by the new one.
			TiContext tiContext = request.getContext(1);
			if (Boolean.TRUE.equals(tiContext.getAttribute("auto_flag"))) {
				request.getContext(3).setAttribute("login_his_pwd", encryptPassword);
			}
			tiContext.setAttribute("login_curr_pwd", encryptPassword);
			// The login repeated after a session timeout sends the new one too, already encrypted.
			LoginRequest loginRequest = (LoginRequest) tiContext.getAttribute("login_request");
			if (loginRequest != null) {
				loginRequest.setPassword(encryptPassword);
				loginRequest.setTransferEncrypted(true);
			}
			handler.changeSuccess();
		} catch (AppBizException e) {
			handler.changeFaild(e.getLocalizedMessage());
		} catch (Throwable e) {
			handler.changeFaild(ErrorMsgUtil.parseError(application, e));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
}
