package me.andpay.apos.tam.model;

import java.math.BigDecimal;

/**
 * 推荐金额区间：交易金额落在 fromAmt 到 toAmt 之间时，在 minFloatAmt 到 maxFloatAmt 之间浮动。
 */
public class RecomAmt {

	private BigDecimal fromAmt;

	private BigDecimal toAmt;

	private BigDecimal minFloatAmt;

	private BigDecimal maxFloatAmt;

	public BigDecimal getFromAmt() {
		return fromAmt;
	}

	public void setFromAmt(BigDecimal fromAmt) {
		this.fromAmt = fromAmt;
	}

	public BigDecimal getToAmt() {
		return toAmt;
	}

	public void setToAmt(BigDecimal toAmt) {
		this.toAmt = toAmt;
	}

	public BigDecimal getMinFloatAmt() {
		return minFloatAmt;
	}

	public void setMinFloatAmt(BigDecimal minFloatAmt) {
		this.minFloatAmt = minFloatAmt;
	}

	public BigDecimal getMaxFloatAmt() {
		return maxFloatAmt;
	}

	public void setMaxFloatAmt(BigDecimal maxFloatAmt) {
		this.maxFloatAmt = maxFloatAmt;
	}

}
