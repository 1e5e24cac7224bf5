/*
 * Form bean for a phone-change request, tied to its action by the annotation. The dynamic code is
 * filled from an input field, while the user name and trace number are set in code.
 */
package me.andpay.apos.scm.form;

import me.andpay.apos.R;
import me.andpay.timobileframework.mvc.form.annotation.FormInfo;
import me.andpay.timobileframework.mvc.form.annotation.ParamId;

@FormInfo(domain = "/scm/changePhone.action", formName = "changePhoneForm", action = "changePhone")
public class ChangePhoneForm {
	
	/**
	 * Equals the formName in the annotation, so lookups by this constant find this form.
	 */
	public static final String FORM_NAME="changePhoneForm";
	
	private String userName;
	
	private String traceNo;
	
	/**
	 * This is the only field bound to a view.
	 */
	@ParamId(R.id.scm_change_code_input_edit)
	private String dynaCode;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getDynaCode() {
		return dynaCode;
	}

	public void setDynaCode(String dynaCode) {
		this.dynaCode = dynaCode;
	}
	
}
