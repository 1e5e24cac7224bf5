package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;

public class TrialTxnStlResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean stlEnabled;

	private String respCode;

	private String respMsg;

	private BigDecimal settleAmt;

	private BigDecimal txnFee;

	private BigDecimal txnSrvFee;

	private String settleDateCodeMessage;

	public boolean isStlEnabled() {
		return stlEnabled;
	}

	public void setStlEnabled(boolean stlEnabled) {
		this.stlEnabled = stlEnabled;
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

	public BigDecimal getSettleAmt() {
		return settleAmt;
	}

	public void setSettleAmt(BigDecimal settleAmt) {
		this.settleAmt = settleAmt;
	}

	public BigDecimal getTxnFee() {
		return txnFee;
	}

	public void setTxnFee(BigDecimal txnFee) {
		this.txnFee = txnFee;
	}

	public BigDecimal getTxnSrvFee() {
		return txnSrvFee;
	}

	public void setTxnSrvFee(BigDecimal txnSrvFee) {
		this.txnSrvFee = txnSrvFee;
	}

	public String getSettleDateCodeMessage() {
		return settleDateCodeMessage;
	}

	public void setSettleDateCodeMessage(String settleDateCodeMessage) {
		this.settleDateCodeMessage = settleDateCodeMessage;
	}
}
