package me.andpay.ma.mposdriver.api;

import java.math.BigDecimal;

/**
 * 一次刷卡交易的上下文
 */
public class AposSwiperContext {

	private BigDecimal salesAmt;
	private String termTraceNo;
	private CardInfo cardInfo;
	private boolean hasSubmitTxn;

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public boolean isHasSubmitTxn() {
		return hasSubmitTxn;
	}

	public void setHasSubmitTxn(boolean hasSubmitTxn) {
		this.hasSubmitTxn = hasSubmitTxn;
	}
}
