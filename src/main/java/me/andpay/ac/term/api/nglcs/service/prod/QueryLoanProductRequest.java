/*
 * Holds the single apply type string sent with a loan product query.
 */
package me.andpay.ac.term.api.nglcs.service.prod;

public class QueryLoanProductRequest {
	
	private String applyType;

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

}
