package me.andpay.ac.term.api.gateway;

import java.io.Serializable;
import java.math.BigDecimal;

public class GatewayOrderCharge implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal orderAmount;

	private String payeePartyName;

	private String orderDesc;

	private String cardNoLimit;

	private String issueLimit;

	private String cardTypeLimit;

	private String chargeToken;

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPayeePartyName() {
		return payeePartyName;
	}

	public void setPayeePartyName(String payeePartyName) {
		this.payeePartyName = payeePartyName;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getCardNoLimit() {
		return cardNoLimit;
	}

	public void setCardNoLimit(String cardNoLimit) {
		this.cardNoLimit = cardNoLimit;
	}

	public String getIssueLimit() {
		return issueLimit;
	}

	public void setIssueLimit(String issueLimit) {
		this.issueLimit = issueLimit;
	}

	public String getCardTypeLimit() {
		return cardTypeLimit;
	}

	public void setCardTypeLimit(String cardTypeLimit) {
		this.cardTypeLimit = cardTypeLimit;
	}

	public String getChargeToken() {
		return chargeToken;
	}

	public void setChargeToken(String chargeToken) {
		this.chargeToken = chargeToken;
	}
}
