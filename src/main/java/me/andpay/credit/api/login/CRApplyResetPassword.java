package me.andpay.credit.api.login;

/**
 * 申请重置密码: who asks, with the picture code of the form.
 */
public class CRApplyResetPassword {

	private String loginName;
	private String name;
	private String certNo;
	private String picVerCode;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getPicVerCode() {
		return picVerCode;
	}

	public void setPicVerCode(String picVerCode) {
		this.picVerCode = picVerCode;
	}

}
