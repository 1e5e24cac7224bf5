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

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public String getPayeePartyName() {
		return payeePartyName;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public String getCardNoLimit() {
		return cardNoLimit;
	}

	public String getIssueLimit() {
		return issueLimit;
	}

	public String getCardTypeLimit() {
		return cardTypeLimit;
	}
}
