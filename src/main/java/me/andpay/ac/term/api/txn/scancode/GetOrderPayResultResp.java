package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetOrderPayResultResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String respCode;

	private String respMsg;

	private BigDecimal amt;

	private String settleValueDateMsg;

	private String couponComment;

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

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public String getSettleValueDateMsg() {
		return settleValueDateMsg;
	}

	public void setSettleValueDateMsg(String settleValueDateMsg) {
		this.settleValueDateMsg = settleValueDateMsg;
	}

	public String getCouponComment() {
		return couponComment;
	}

	public void setCouponComment(String couponComment) {
		this.couponComment = couponComment;
	}
}
