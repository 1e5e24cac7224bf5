package me.andpay.ac.term.api.nglcs.service.repay;

import java.io.Serializable;
import java.math.BigDecimal;

public class SendFastDdpAuthCodeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankAccountNo;

	private String mobileNo;

	private BigDecimal repayAmt;

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public BigDecimal getRepayAmt() {
		return repayAmt;
	}

	public void setRepayAmt(BigDecimal repayAmt) {
		this.repayAmt = repayAmt;
	}
}
