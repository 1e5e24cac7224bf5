/*
 * Wraps one LoanAgrInfo so it can be passed as a single parameter object. The reference starts
 * null.
 */
package me.andpay.apos.fln.model;

import me.andpay.ac.term.api.nglcs.domain.agreement.LoanAgrInfo;

public class LoanAgrParams {
	
	private LoanAgrInfo loanAgrInfo;

	public LoanAgrInfo getLoanAgrInfo() {
		return loanAgrInfo;
	}

	public void setLoanAgrInfo(LoanAgrInfo loanAgrInfo) {
		this.loanAgrInfo = loanAgrInfo;
	}
	
}
