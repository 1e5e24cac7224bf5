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

	public void setMinWithdrawAmt(BigDecimal minWithdrawAmt) {
		this.minWithdrawAmt = minWithdrawAmt;
	}

	public void setFixedFee(BigDecimal fixedFee) {
		this.fixedFee = fixedFee;
	}
}
