/*
 * Carries a set of values as plain bean properties: settlement and service-fee amounts as
 * BigDecimal, a settlement enable flag, party, mode and settlement type strings, a response code
 * with its message, and a settlement date code with its message. Values are only stored and
 * returned, never computed here, so both amounts stay null until set.
 */
package me.andpay.apos.tam.model;

import java.math.BigDecimal;

public class ScanCodeTrialResult {
	
	private BigDecimal settleAmt;
	
	private BigDecimal srvFee;
	
	/**
	 * The accessors are isEnableStl and setEnableStl, so bean tools see this property as
	 * enableStl. It is false until set.
	 */
	private boolean isEnableStl;
	
	private String partyId;
	
	
	private String txnMode;
	
	private String settleType;
	
	private String respCode;
	
	private String respMsg;
	
	private String settleDateCode;
	
	private String settleDateCodeMessage;

	public String getTxnMode() {
		return txnMode;
	}

	public void setTxnMode(String txnMode) {
		this.txnMode = txnMode;
	}

	public String getSettleType() {
		return settleType;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}
	
	public boolean isEnableStl() {
		return isEnableStl;
	}

	public void setEnableStl(boolean isEnableStl) {
		this.isEnableStl = isEnableStl;
	}

	public BigDecimal getSrvFee() {
		return srvFee;
	}

	public void setSrvFee(BigDecimal srvFee) {
		this.srvFee = srvFee;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public BigDecimal getSettleAmt() {
		return settleAmt;
	}

	public void setSettleAmt(BigDecimal settleAmt) {
		this.settleAmt = settleAmt;
	}

	public String getSettleDateCode() {
		return settleDateCode;
	}

	public void setSettleDateCode(String settleDateCode) {
		this.settleDateCode = settleDateCode;
	}

	public String getSettleDateCodeMessage() {
		return settleDateCodeMessage;
	}

	/**
	 * The parameter is named message, but it fills settleDateCodeMessage, not respMsg.
	 */
	public void setSettleDateCodeMessage(String message) {
		this.settleDateCodeMessage = message;
	}


}
