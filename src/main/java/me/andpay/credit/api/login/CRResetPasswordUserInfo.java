package me.andpay.credit.api.login;

/**
 * 重置密码: the new password twice and the code sent to the phone.
 */
public class CRResetPasswordUserInfo {

	private String pwd;
	private String confirmPwd;
	private String verCode;
	private String countTime;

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

	public String getCountTime() {
		return countTime;
	}

	public void setCountTime(String countTime) {
		this.countTime = countTime;
	}

}
