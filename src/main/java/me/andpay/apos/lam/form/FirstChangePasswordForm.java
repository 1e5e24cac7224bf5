package me.andpay.apos.lam.form;

import me.andpay.apos.R;
import me.andpay.timobileframework.mvc.form.annotation.FormInfo;
import me.andpay.timobileframework.mvc.form.annotation.ParamId;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldErrorMsgTranslate;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldValidate;

/**
 * Password change of a logged-in user, submitted to "/lam/changepwd.action". The new password
 * must be repeated exactly.
 */
@FormInfo(action = "changePassword", domain = "/lam/changepwd.action", formName = FirstChangePasswordForm.FORM_NAME)
@FieldErrorMsgTranslate(resouceInfo = "properties/changePwdErrorMsg.properties", transType = FieldErrorMsgTranslate.TRANSTYPE.RESOURCE)
public class FirstChangePasswordForm {

	public static final String FORM_NAME = "changePasswordForm";

	@ParamId(R.id.lam_old_password_edit)
	@FieldValidate.REQUIRED
	private String oldPassword;

	@ParamId(R.id.lam_new_password_edit)
	@FieldValidate.REQUIRED
	@FieldValidate.STRRANGE(min = 6, max = 20)
	private String newPassword;

	@ParamId(R.id.lam_repeat_password_edit)
	@FieldValidate.REQUIRED
	@FieldValidate.EQUALSFIELD(paramName = "newPassword")
	private String rePassword;

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getRePassword() {
		return rePassword;
	}

	public void setRePassword(String rePassword) {
		this.rePassword = rePassword;
	}
}
