package me.andpay.apos.lam.form;

import me.andpay.apos.R;
import me.andpay.timobileframework.mvc.form.annotation.FormInfo;
import me.andpay.timobileframework.mvc.form.annotation.ParamId;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldErrorMsgTranslate;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldValidate;

/**
 * Login form submitted to "/lam/login.action". The password is bound to the password field of
 * both login screens; the user name is copied from the shown phone number before submit.
 */
@FormInfo(action = "login", domain = "/lam/login.action", formName = UserLoginForm.FORM_NAME)
@FieldErrorMsgTranslate(resouceInfo = "properties/loginErrorMsg.properties", transType = FieldErrorMsgTranslate.TRANSTYPE.RESOURCE)
public class UserLoginForm {

	public static final String FORM_NAME = "loginUserForm";

	private String userName;

	@ParamId(R.id.lam_user_password_input_edit)
	@FieldValidate.REQUIRED
	@FieldValidate.STRRANGE(min = 6, max = 20)
	private String password;

	/**
	 * Verification code of a code login; blank for a password login.
	 */
	private String authCode;

	/**
	 * Keep the password for the next start.
	 */
	private boolean autoFlag;

	/**
	 * The password is the saved (already encrypted) one.
	 */
	private boolean encryptedPwd;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public boolean isAutoFlag() {
		return autoFlag;
	}

	public void setAutoFlag(boolean autoFlag) {
		this.autoFlag = autoFlag;
	}

	public boolean isEncryptedPwd() {
		return encryptedPwd;
	}

	public void setEncryptedPwd(boolean encryptedPwd) {
		this.encryptedPwd = encryptedPwd;
	}
}
