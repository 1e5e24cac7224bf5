package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class CheckCouponResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal discountAmt;

	private Boolean valid;

	private Map<String, String> extAttrs;

	private String respMesg;

	public BigDecimal getDiscountAmt() {
		return discountAmt;
	}

	public void setDiscountAmt(BigDecimal discountAmt) {
		this.discountAmt = discountAmt;
	}

	public Boolean getValid() {
		return valid;
	}

	public void setValid(Boolean valid) {
		this.valid = valid;
	}

	public Map<String, String> getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(Map<String, String> extAttrs) {
		this.extAttrs = extAttrs;
	}

	public String getRespMesg() {
		return respMesg;
	}

	public void setRespMesg(String respMesg) {
		this.respMesg = respMesg;
	}
}
