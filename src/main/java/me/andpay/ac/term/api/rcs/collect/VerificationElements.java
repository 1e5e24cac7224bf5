package me.andpay.ac.term.api.rcs.collect;

import java.io.Serializable;
import java.util.Map;

public class VerificationElements implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> extAttrs;

	private String traceNo;

	private String verifyMethod;

	private String cardHolderName;

	private String cardHolderIdNo;

	private String cardHolderMobileNo;

	private String cardNo;

	public Map<String, String> getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(Map<String, String> extAttrs) {
		this.extAttrs = extAttrs;
	}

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

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getCardHolderIdNo() {
		return cardHolderIdNo;
	}

	public void setCardHolderIdNo(String cardHolderIdNo) {
		this.cardHolderIdNo = cardHolderIdNo;
	}

	public String getCardHolderMobileNo() {
		return cardHolderMobileNo;
	}

	public void setCardHolderMobileNo(String cardHolderMobileNo) {
		this.cardHolderMobileNo = cardHolderMobileNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
