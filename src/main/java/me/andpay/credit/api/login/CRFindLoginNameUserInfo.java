package me.andpay.credit.api.login;

/**
 * 找回登录名: the name and id number of the user, with the picture code of the form.
 */
public class CRFindLoginNameUserInfo {

	private String name;
	private String certNo;
	private String picVerCode;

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
