package me.andpay.apos.tam.form;

import java.io.Serializable;

import me.andpay.timobileframework.mvc.form.annotation.FormInfo;

/**
 * 发送电子凭条的表单
 */
@FormInfo(formName = PostVoucherForm.FORM_NAME, domain = "/tam/postvc.action", action = "postVoucher")
public class PostVoucherForm implements Serializable {

	public static final String FORM_NAME = "postVoucherForm";

	private static final long serialVersionUID = 1L;

	private String txnId;

	private String phone;

	private String email;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
