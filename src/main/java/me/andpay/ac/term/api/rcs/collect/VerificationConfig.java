package me.andpay.ac.term.api.rcs.collect;

import java.io.Serializable;

public class VerificationConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String traceNo;

	private String verifyMethod;

	private String verifyCardHolderIdNoMode;

	private String verifyCardHolderMobileNoMode;

	private String verifyCardHolderNameMode;

	private String verifyCardNoMode;

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getVerifyMethod() {
		return verifyMethod;
	}

	public void setVerifyMethod(String verifyMethod) {
		this.verifyMethod = verifyMethod;
	}

	public String getVerifyCardHolderIdNoMode() {
		return verifyCardHolderIdNoMode;
	}

	public void setVerifyCardHolderIdNoMode(String verifyCardHolderIdNoMode) {
		this.verifyCardHolderIdNoMode = verifyCardHolderIdNoMode;
	}

	public String getVerifyCardHolderMobileNoMode() {
		return verifyCardHolderMobileNoMode;
	}

	public void setVerifyCardHolderMobileNoMode(String verifyCardHolderMobileNoMode) {
		this.verifyCardHolderMobileNoMode = verifyCardHolderMobileNoMode;
	}

	public String getVerifyCardHolderNameMode() {
		return verifyCardHolderNameMode;
	}

	public void setVerifyCardHolderNameMode(String verifyCardHolderNameMode) {
		this.verifyCardHolderNameMode = verifyCardHolderNameMode;
	}

	public String getVerifyCardNoMode() {
		return verifyCardNoMode;
	}

	public void setVerifyCardNoMode(String verifyCardNoMode) {
		this.verifyCardNoMode = verifyCardNoMode;
	}

	private String promptInfo;

	public String getPromptInfo() {
		return promptInfo;
	}

	public void setPromptInfo(String promptInfo) {
		this.promptInfo = promptInfo;
	}
}
