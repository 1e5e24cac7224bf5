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

	private Double specLatitude;

	private Double specLongitude;

	private String location;

	public Date getTermTxnTime() {
		return termTxnTime;
	}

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

	public String getSpecCoordType() {
		return specCoordType;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Double getSpecLatitude() {
		return specLatitude;
	}

	public void setSpecLatitude(Double specLatitude) {
		this.specLatitude = specLatitude;
	}

	public Double getSpecLongitude() {
		return specLongitude;
	}

	public void setSpecLongitude(Double specLongitude) {
		this.specLongitude = specLongitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
