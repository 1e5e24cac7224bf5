package me.andpay.adriver.model;

import java.math.BigDecimal;

/**
 * 刷卡请求
 */
public class ADriverSwipeRequest {

	private BigDecimal amt;
	private String traceNo;
	private String operationMode;
	private String pan;
	private int inputPinTimeout;
	private int swiperTimeout;
	private boolean icNeedSwipe;
	private boolean forceOnline;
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

	public String getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(String operationMode) {
		this.operationMode = operationMode;
	}

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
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

	public boolean isOpenICC() {
		return openICC;
	}

	public void setOpenICC(boolean openICC) {
		this.openICC = openICC;
	}
}
