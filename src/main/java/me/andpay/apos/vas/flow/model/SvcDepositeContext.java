package me.andpay.apos.vas.flow.model;

import android.app.Application;

import java.math.BigDecimal;
import java.util.List;

/**
 * Flow data of a stored value card deposit: the card, its balance and the deposit amounts allowed.
 */
public class SvcDepositeContext implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	private String cardType;

	private String cardName;

	private BigDecimal balance;

	private List<String> depositCtrls;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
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

	public List<String> getDepositCtrls() {
		return depositCtrls;
	}

	/**
	 * The deposit amounts that the card accepts, as the server lists them.
	 */
	public void setDepositCtrls(Application application, List<String> depositCtrls) {
		this.depositCtrls = depositCtrls;
	}
}
