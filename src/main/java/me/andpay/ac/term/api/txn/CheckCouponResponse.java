package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class CheckCouponResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal discountAmt;

	private Boolean valid;

	private Map<?,?> extAttrs;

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

	public Map<?,?> getExtAttrs() {
		return extAttrs;
	}

	public String getRespMesg() {
		return respMesg;
	}
}
