/*
 * Holds three display strings for one entry: a step, a title and a value. None of them is parsed
 * or format-checked.
 */
package me.andpay.apos.fln.model;

public class LoanFlowExample {
	private String loanFlowStep;
	private String loanFlowTitle;
	private String loanFlowValue;

	public LoanFlowExample() {
	}

	/**
	 * Fills all three fields in the order step, title, value. Because every argument is a String,
	 * swapped arguments still compile.
	 */
	public LoanFlowExample(String loanFlowStep, String loanFlowTitle, String loanFlowValue) {
		this.loanFlowStep = loanFlowStep;
		this.loanFlowTitle = loanFlowTitle;
		this.loanFlowValue = loanFlowValue;
	}

	public String getLoanFlowStep() {
		return loanFlowStep;
	}

	public void setLoanFlowStep(String loanFlowStep) {
		this.loanFlowStep = loanFlowStep;
	}

	public String getLoanFlowTitle() {
		return loanFlowTitle;
	}

	public void setLoanFlowTitle(String loanFlowTitle) {
		this.loanFlowTitle = loanFlowTitle;
	}

	public String getLoanFlowValue() {
		return loanFlowValue;
	}

	public void setLoanFlowValue(String loanFlowValue) {
		this.loanFlowValue = loanFlowValue;
	}
}
