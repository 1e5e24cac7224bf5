/*
 * Response of RepayQueryService.queryRepayDetail and its sessionless variant. It extends
 * AbstractResponse with repay details, loan and period counts, a total repay amount, payment
 * methods and a default bank account. newSuccessResponse is its only factory and sets only the
 * success flag, so the caller fills every other field through setters afterwards. The deprecated
 * repaymentMethods and avaliableRepaymentMethods are still carried and exposed next to
 * repayMethods.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.PaymentMethod;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayDetail;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayMethod;
import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

public class QueryRepayDetailResponse extends AbstractResponse {

	private List<RepayDetail> repayDetails;

	/**
	 * The counts are primitive ints, so any count left unset reads as 0.
	 */
	private int loanTotalCount;

	private int periodTotalCount;

	private int repaidPeriods;

	/**
	 * Total kept apart from repayDetails; nothing here sums the details into it.
	 */
	private BigDecimal repayAmount;

	private int totalPeriods;
	
	/**
	 * Deprecated list of RepayMethod; repayMethods below holds PaymentMethod entries, and the two
	 * fields are independent, not kept in sync.
	 */
	@Deprecated
	private List<RepayMethod> repaymentMethods;
	
	private List<PaymentMethod> repayMethods;
	
	private BankAccountInfo defaultAccountInfo;
	
	/**
	 * Deprecated list of plain strings, also independent of repayMethods.
	 */
	@Deprecated
	private List<String> avaliableRepaymentMethods;

	/**
	 * Sets only success to true; the lists and defaultAccountInfo stay null and the counts stay 0
	 * until set.
	 */
	public static QueryRepayDetailResponse newSuccessResponse() {
		QueryRepayDetailResponse response = new QueryRepayDetailResponse();
		response.setSuccess(true);
		return response;
	}
	
	public List<String> getAvaliableRepaymentMethods() {
    	return avaliableRepaymentMethods;
    }

	public void setAvaliableRepaymentMethods(List<String> avaliableRepaymentMethods) {
    	this.avaliableRepaymentMethods = avaliableRepaymentMethods;
    }

	public BankAccountInfo getDefaultAccountInfo() {
    	return defaultAccountInfo;
    }

	public void setDefaultAccountInfo(BankAccountInfo defaultAccountInfo) {
    	this.defaultAccountInfo = defaultAccountInfo;
    }

	public List<RepayDetail> getRepayDetails() {
		return repayDetails;
	}

	public void setRepayDetails(List<RepayDetail> repayDetails) {
		this.repayDetails = repayDetails;
	}

	public int getLoanTotalCount() {
		return loanTotalCount;
	}

	public void setLoanTotalCount(int loanTotalCount) {
		this.loanTotalCount = loanTotalCount;
	}

	public int getPeriodTotalCount() {
		return periodTotalCount;
	}

	public void setPeriodTotalCount(int periodTotalCount) {
		this.periodTotalCount = periodTotalCount;
	}

	public int getRepaidPeriods() {
		return repaidPeriods;
	}

	public void setRepaidPeriods(int repaidPeriods) {
		this.repaidPeriods = repaidPeriods;
	}

	public BigDecimal getRepayAmount() {
		return repayAmount;
	}

	public void setRepayAmount(BigDecimal repayAmount) {
		this.repayAmount = repayAmount;
	}

	public int getTotalPeriods() {
		return totalPeriods;
	}

	public void setTotalPeriods(int totalPeriods) {
		this.totalPeriods = totalPeriods;
	}

	public List<RepayMethod> getRepaymentMethods() {
		return repaymentMethods;
	}

	public void setRepaymentMethods(List<RepayMethod> repaymentMethods) {
		this.repaymentMethods = repaymentMethods;
	}

	public List<PaymentMethod> getRepayMethods() {
		return repayMethods;
	}

	public void setRepayMethods(List<PaymentMethod> repayMethods) {
		this.repayMethods = repayMethods;
	}

}
