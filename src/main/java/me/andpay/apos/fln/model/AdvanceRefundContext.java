/*
 * Mutable, serializable holder for two strings, an applicant and a product. Callers fill them
 * through setters after the no-argument constructor, and no value is checked, so each stays null
 * until set.
 */
package me.andpay.apos.fln.model;

import java.io.Serializable;

public class AdvanceRefundContext implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String loanApplicant;
	private String loanProduct;
	
	public AdvanceRefundContext(){
	}
	public String getLoanApplicant() {
		return loanApplicant;
	}
	public void setLoanApplicant(String loanApplicant) {
		this.loanApplicant = loanApplicant;
	}
	public String getLoanProduct() {
		return loanProduct;
	}
	public void setLoanProduct(String loanProduct) {
		this.loanProduct = loanProduct;
	}
	
}
