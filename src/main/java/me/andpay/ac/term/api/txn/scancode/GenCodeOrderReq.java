package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class GenCodeOrderReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date termTxnTime;

	private String termTraceNo;

	private String settleType;

	private String payType;

	private BigDecimal amt;

	private String specCoordType;

	private String codeType;

	private String productCode;

	public void setTermTxnTime(Date termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public String getSettleType() {
		return settleType;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
