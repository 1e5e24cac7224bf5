/*
 * Wraps one LoanProduct and its LoanPlanInfo with UI state: a pressed flag, a can-apply flag, and
 * product number and interest already formatted as strings. Flags start false and references start
 * null. Nothing here keeps the strings consistent with the wrapped product.
 */
package me.andpay.apos.fln.model;

import me.andpay.ac.term.api.nglcs.domain.loan.LoanPlanInfo;
import me.andpay.ac.term.api.nglcs.domain.prod.LoanProduct;

public class LoanProductModel {

	/**
	 * Because the field is named isPressed, its accessors are isPressed() and setPressed(boolean),
	 * not getIsPressed or setIsPressed.
	 */
	private boolean isPressed;
	
	private String productNum;
	
	private String productInterest;
	
	private boolean canApply;
	
	private LoanProduct loanProduct;
	
	private LoanPlanInfo loanPlanInfo;

	public boolean isPressed() {
		return isPressed;
	}

	public void setPressed(boolean isPressed) {
		this.isPressed = isPressed;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getProductInterest() {
		return productInterest;
	}

	public void setProductInterest(String productInterest) {
		this.productInterest = productInterest;
	}

	public boolean isCanApply() {
		return canApply;
	}

	public void setCanApply(boolean canApply) {
		this.canApply = canApply;
	}

	public LoanProduct getLoanProduct() {
		return loanProduct;
	}

	public void setLoanProduct(LoanProduct loanProduct) {
		this.loanProduct = loanProduct;
	}

	public LoanPlanInfo getLoanPlanInfo() {
		return loanPlanInfo;
	}

	public void setLoanPlanInfo(LoanPlanInfo loanPlanInfo) {
		this.loanPlanInfo = loanPlanInfo;
	}
	
}
