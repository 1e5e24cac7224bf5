package me.andpay.apos.fln.model;

import me.andpay.ac.term.api.nglcs.domain.loan.RepayMethod;

/**
 * 还款方式格子: a repay method with its text and whether it is the chosen one.
 */
public class FlnRepayModeModel {

	private RepayMethod repayMethod;

	private String text;

	private boolean press;

	public RepayMethod getRepayMethod() {
		return repayMethod;
	}

	public void setRepayMethod(RepayMethod repayMethod) {
		this.repayMethod = repayMethod;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isPress() {
		return press;
	}

	public void setPress(boolean press) {
		this.press = press;
	}
}
