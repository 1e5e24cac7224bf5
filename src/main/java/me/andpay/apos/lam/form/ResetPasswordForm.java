/*
 * Form model for resetting a password, bound to the resetPassword action under
 * /lam/resetpwd.action. Only the two password fields are mapped to input views and validated. The
 * framework reports rule failures through messages from the change-password error properties file.
 * Phone number, verification code, ID card number, attachment and the two flags have no view
 * binding, so code must set them through their setters before the form is submitted.
 */
package me.andpay.apos.lam.form;

import me.andpay.apos.R;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.mvc.form.annotation.FormInfo;
import me.andpay.timobileframework.mvc.form.annotation.ParamId;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldErrorMsgTranslate;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldValidate;

/**
 * Ties this class to its action and domain, and makes field errors display text looked up in the
 * resource file rather than raw rule names.
 */
@FormInfo(action = "resetPassword", domain = "/lam/resetpwd.action", formName = ResetPasswordForm.FORM_NAME)
@FieldErrorMsgTranslate(resouceInfo = "properties/changePwdErrorMsg.properties", transType = FieldErrorMsgTranslate.TRANSTYPE.RESOURCE)
public class ResetPasswordForm {

	/**
	 * Form name the FormInfo annotation refers to; it must stay equal to the name used wherever
	 * this form is looked up.
	 */
	public static final String FORM_NAME = "resetPasswordForm";

	/**
	 * No ParamId, so this field, the verification code and the ID card number are never filled
	 * from the screen and stay null unless set in code.
	 */
	private String phoneNumber;
	
	private String verificationCode;
	
	private String idCardNumber;
	
	private AttachmentItem item;
	
	/**
	 * Required, and its length must be between 6 and 20. For example, "abc12" (5 characters) fails
	 * the minimum, and "abc123" passes.
	 */
	@ParamId(R.id.lam_set_newpassword_et)
	@FieldValidate.REQUIRED
	@FieldValidate.STRRANGE(min = 6, max = 20)
	private String newPassword;
	
	/**
	 * Required, and it must equal newPassword. For example, newPassword "abc123" with a repeat of
	 * "abc124" fails even though both meet the length rule.
	 */
	@ParamId(R.id.lam_set_newpassword_repeate_et)
	@FieldValidate.REQUIRED
	@FieldValidate.EQUALSFIELD(paramName="newPassword")
	private String reNewPassword;

	/**
	 * Plain flags with no binding or validation; both are false unless set.
	 */
	private	boolean isNeedSetPassword;

	private	boolean isRealName;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getReNewPassword() {
		return reNewPassword;
	}

	public void setReNewPassword(String reNewPassword) {
		this.reNewPassword = reNewPassword;
	}

	public AttachmentItem getItem() {
		return item;
	}

	public void setItem(AttachmentItem item) {
		this.item = item;
	}

	public boolean isNeedSetPassword() {
		return isNeedSetPassword;
	}

	public void setNeedSetPassword(boolean needSetPassword) {
		isNeedSetPassword = needSetPassword;
	}

	public boolean isRealName() {
		return isRealName;
	}

	public void setRealName(boolean realName) {
		isRealName = realName;
	}
}
