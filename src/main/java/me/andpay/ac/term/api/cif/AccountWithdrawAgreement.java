package me.andpay.ac.term.api.cif;

import java.io.Serializable;
import java.math.BigDecimal;

public class AccountWithdrawAgreement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String virAcctNo;

	private BigDecimal minWithdrawAmt;

	private BigDecimal fixedFee;

	public String getVirAcctNo() {
		return virAcctNo;
	}

	public void setVirAcctNo(String virAcctNo) {
		this.virAcctNo = virAcctNo;
	}

	public BigDecimal getMinWithdrawAmt() {
		return minWithdrawAmt;
	}

	public void setMinWithdrawAmt(BigDecimal minWithdrawAmt) {
		this.minWithdrawAmt = minWithdrawAmt;
	}

	public BigDecimal getFixedFee() {
		return fixedFee;
	}

	public void setFixedFee(BigDecimal fixedFee) {
		this.fixedFee = fixedFee;
	}
}
