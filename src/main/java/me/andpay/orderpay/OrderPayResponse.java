package me.andpay.orderpay;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The paid order: the request's fields, then the transaction that paid it and the signed notify
 * attributes for the merchant.
 */
public class OrderPayResponse extends OrderPayRequest {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private Date txnTime;

	private BigDecimal amt;

	private String sign;

	private String notifyAttrs;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public Date getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(Date txnTime) {
		this.txnTime = txnTime;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getNotifyAttrs() {
		return notifyAttrs;
	}

	public void setNotifyAttrs(String notifyAttrs) {
		this.notifyAttrs = notifyAttrs;
	}
}
