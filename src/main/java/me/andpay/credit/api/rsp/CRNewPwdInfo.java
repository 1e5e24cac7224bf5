package me.andpay.credit.api.rsp;

/**
 * 新密码: the new password twice and the code sent to the phone.
 */
public class CRNewPwdInfo {

	private String pwd;
	private String confirmPwd;
	private String verCode;

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getConfirmPwd() {
		return confirmPwd;
	}

	public void setConfirmPwd(String confirmPwd) {
		this.confirmPwd = confirmPwd;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

}
