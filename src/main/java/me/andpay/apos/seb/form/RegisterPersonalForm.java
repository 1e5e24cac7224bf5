/*
 * Form bean for personal registration. The framework binds it from two edit fields by view id and
 * associates it with the verifyIdCardNo action under /seb/selfOpenUtil.action. Validation errors
 * are translated through a properties resource, and the person name is required and limited to
 * 1–200 characters.
 */
package me.andpay.apos.seb.form;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.form.annotation.ErrorCode;
import me.andpay.timobileframework.mvc.form.annotation.FormInfo;
import me.andpay.timobileframework.mvc.form.annotation.ParamId;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldErrorMsgTranslate;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldValidate;

@FormInfo(
		formName = RegisterPersonalForm.FORM_NAME,
	
		action = "verifyIdCardNo",
		
		domain = "/seb/selfOpenUtil.action")
@FieldErrorMsgTranslate(
		
		transType = FieldErrorMsgTranslate.TRANSTYPE.RESOURCE,
		
		resouceInfo = "properties/registerPersonalErrorMsg.properties")
public class RegisterPersonalForm {
	
	public static final String FORM_NAME = "RegisterPersonalForm";
	
	 /**
	  * 身份证号
	  */
	 @ParamId(R.id.biz_register_personal_identity_edit)
	 public String idNo;


	 /**
	  * 个人姓名
	  */
	 @ErrorCode("A0002")
	 @FieldValidate.REQUIRED
	 @ParamId(R.id.biz_register_personal_name_edit)
	 @FieldValidate.STRRANGE(min = 1, max = 200)
	 public String personName;
	 
	 /**
	  * @return the personName
	  */
	 public String getPersonName() {
	  return personName;
	 }
	 /**
	  * @param personName the personName to set
	  */
	 public void setPersonName(String personName) {
	  this.personName = personName;
	 }

	/**
	 * Removes spaces and turns '*' into uppercase 'X', unlike the lowercase used by
	 * ApplyPartyForm's cert number, then writes the cleaned value back. For example, "1234 567*"
	 * yields "1234567X". Blank or null values pass through unchanged.
	 */
	public String getIdNo() {
		if (StringUtil.isNotBlank(idNo)) {
			idNo = idNo.replace(" ", "");
			idNo = idNo.replace("*", "X");
		}
		return idNo;
	}
	
	public void setIdNo(String idNo) {
		if (StringUtil.isNotBlank(idNo)) {
			this.idNo = idNo.replace(" ", "");
			this.idNo = this.idNo.replace("*", "X");
		} else {
			this.idNo = idNo;
		}
	}
}
