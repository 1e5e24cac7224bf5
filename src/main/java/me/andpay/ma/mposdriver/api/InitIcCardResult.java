package me.andpay.ma.mposdriver.api;

/**
 * IC卡参数与公钥初始化结果
 */
public class InitIcCardResult {

	private boolean success;
	private String errorMsg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
