package me.andpay.ac.term.api.txn;

import java.math.BigDecimal;

public class InquiryBalanceResponse extends TxnResponse {

	private static final long serialVersionUID = 1L;

	private String respMessage;

	private BigDecimal balanceAmt;

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public BigDecimal getBalanceAmt() {
		return balanceAmt;
	}

	public void setBalanceAmt(BigDecimal balanceAmt) {
		this.balanceAmt = balanceAmt;
	}
}
