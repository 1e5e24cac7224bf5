/*
 * Holds one option as a text label, a type string, a pressed flag, a RepayDetail and a list of
 * LoanRepayScheduleInfo. The fields are independent of each other. The flag starts false and the
 * rest start null.
 */
package me.andpay.apos.fln.model;

import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayDetail;

public class LoanWayModel {
	
	private String text;
	
	private RepayDetail loanDetail;
	
	/**
	 * The list is kept as the very reference passed to the setter, so changes the caller makes to
	 * it afterwards show here too.
	 */
	private List<LoanRepayScheduleInfo> loanRepayScheduleInfos;
	
	private String type;
	
	private boolean press;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public RepayDetail getLoanDetail() {
		return loanDetail;
	}

	public void setLoanDetail(RepayDetail loanDetail) {
		this.loanDetail = loanDetail;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isPress() {
		return press;
	}

	public void setPress(boolean press) {
		this.press = press;
	}

	public List<LoanRepayScheduleInfo> getLoanRepayScheduleInfos() {
		return loanRepayScheduleInfos;
	}

	public void setLoanRepayScheduleInfos(List<LoanRepayScheduleInfo> loanRepayScheduleInfos) {
		this.loanRepayScheduleInfos = loanRepayScheduleInfos;
	}
	
}
