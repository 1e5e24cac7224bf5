/*
 * Holds the outcome of a loan repayment as a serializable bean: success and swiping flags, an
 * error message, a bank number, the repaid amount and the repay date. Each field is read and
 * written through plain accessors with no checks, so null values stay null.
 */
package me.andpay.apos.fln.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 还款返回结果
 */
public class RepayLoanResultContext implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay compatible while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private boolean success;
	
	private boolean swiping;
	
	private String errorMsg;
	
	private String bankNo;
	
	private BigDecimal repayAmount;
	
	public boolean isSwiping() {
		return swiping;
	}

	public void setSwiping(boolean swiping) {
		this.swiping = swiping;
	}

	public BigDecimal getRepayAmount() {
		return repayAmount;
	}

	public void setRepayAmount(BigDecimal repayAmount) {
		this.repayAmount = repayAmount;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public Date getRepayDate() {
		return repayDate;
	}

	public void setRepayDate(Date repayDate) {
		this.repayDate = repayDate;
	}

	/**
	 * Declared after its accessors, but it is still an ordinary instance field and is serialized
	 * with the rest.
	 */
	private Date repayDate;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
