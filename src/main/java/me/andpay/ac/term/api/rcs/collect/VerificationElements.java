package me.andpay.ac.term.api.rcs.collect;

import java.io.Serializable;
import java.util.Map;

public class VerificationElements implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> extAttrs;

	private String traceNo;

	private String verifyMethod;

	private String cardHolderName;

	private String cardHolderIdNo;

	private String cardHolderMobileNo;

	public void setExtAttrs(Map<String,String> extAttrs) {
		this.extAttrs = extAttrs;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public void setVerifyMethod(String verifyMethod) {
		this.verifyMethod = verifyMethod;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public void setCardHolderIdNo(String cardHolderIdNo) {
		this.cardHolderIdNo = cardHolderIdNo;
	}

	public void setCardHolderMobileNo(String cardHolderMobileNo) {
		this.cardHolderMobileNo = cardHolderMobileNo;
	}
}
