/*
 * Collects the settings for one card operation: an amount, a trace number, timeouts for PIN entry
 * and for the card swipe, an operation mode string, a card number and three flags about IC card
 * handling and going online. Every field is private and reached only through its getter and
 * setter, and toString prints all nine.
 */
package me.andpay.ma.mposdriver.api.model;

import java.math.BigDecimal;

public class ACDOperateRequest {
	
	private BigDecimal amt;
	
	private String traceNo;
	
	/**
	 * Primitive int, so an unset timeout reads as 0 rather than null; nothing here sets a unit or
	 * range for it.
	 */
	private int inputPinTimeout;
	
	private int swiperTimeout;
	
	private String operationMode;
	
	/**
	 * Unset boolean flags default to false, so icNeedSwipe, forceOnline and openICC are all off
	 * until their setters are called.
	 */
	private boolean icNeedSwipe;
	
	private boolean forceOnline;
	
	private String pan;
	
	private boolean openICC;


	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public int getInputPinTimeout() {
		return inputPinTimeout;
	}

	public void setInputPinTimeout(int inputPinTimeout) {
		this.inputPinTimeout = inputPinTimeout;
	}

	public int getSwiperTimeout() {
		return swiperTimeout;
	}

	public void setSwiperTimeout(int swiperTimeout) {
		this.swiperTimeout = swiperTimeout;
	}

	public String getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(String operationMode) {
		this.operationMode = operationMode;
	}

	public boolean isIcNeedSwipe() {
		return icNeedSwipe;
	}

	public void setIcNeedSwipe(boolean icNeedSwipe) {
		this.icNeedSwipe = icNeedSwipe;
	}

	public boolean isForceOnline() {
		return forceOnline;
	}

	public void setForceOnline(boolean forceOnline) {
		this.forceOnline = forceOnline;
	}

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public boolean isOpenICC() {
		return openICC;
	}

	public void setOpenICC(boolean openICC) {
		this.openICC = openICC;
	}

	@Override
	public String toString() {
		return "ACDOperateRequest{amt=" + amt + ", traceNo='" + traceNo
				+ "', inputPinTimeout=" + inputPinTimeout + ", swiperTimeout="
				+ swiperTimeout + ", operationMode='" + operationMode
				+ "', icNeedSwipe=" + icNeedSwipe + ", forceOnline="
				+ forceOnline + ", pan='" + pan + "', openICC=" + openICC + "}";
	}
}
