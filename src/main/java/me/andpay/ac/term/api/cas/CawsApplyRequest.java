package me.andpay.ac.term.api.cas;

import java.io.Serializable;
import java.math.BigDecimal;

public class CawsApplyRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String owner;

	private String userName;

	private BigDecimal amt;

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}
}
