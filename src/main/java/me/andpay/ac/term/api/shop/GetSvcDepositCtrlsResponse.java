package me.andpay.ac.term.api.shop;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetSvcDepositCtrlsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	private List<String> depositCtrls;

	private String cardType;

	private String cardName;

	private BigDecimal balance;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public List<String> getDepositCtrls() {
		return depositCtrls;
	}

	public void setDepositCtrls(List<String> depositCtrls) {
		this.depositCtrls = depositCtrls;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
}
