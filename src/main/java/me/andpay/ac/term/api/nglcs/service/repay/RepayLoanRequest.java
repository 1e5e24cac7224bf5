/*
 * Carries only the schedule map for RepayLoanService.repayLoan, in the Map<Long, Set<Integer>>
 * shape that QueryPaymentResult also returns.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.util.Map;
import java.util.Set;

public class RepayLoanRequest {

	private Map<Long, Set<Integer>> repaySchedules;

	public Map<Long, Set<Integer>> getRepaySchedules() {
		return repaySchedules;
	}

	public void setRepaySchedules(Map<Long, Set<Integer>> repaySchedules) {
		this.repaySchedules = repaySchedules;
	}
}
