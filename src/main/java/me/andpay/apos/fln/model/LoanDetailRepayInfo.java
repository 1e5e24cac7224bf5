package me.andpay.apos.fln.model;

import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;

/**
 * 借款详情的一期: a repay schedule row with its texts and its selection state (statusType\n"pressed_type" when chosen, "S" or "SD" when repaid).
 */
public class LoanDetailRepayInfo {

	private LoanRepayScheduleInfo scheduleInfo;

	private String stageTime;

	private String amount;

	private String dueAmount;

	private String statusReminder;

	private String statusType;

	private int statusIcon;

	public LoanRepayScheduleInfo getScheduleInfo() {
		return scheduleInfo;
	}

	public void setScheduleInfo(LoanRepayScheduleInfo scheduleInfo) {
		this.scheduleInfo = scheduleInfo;
	}

	public String getStageTime() {
		return stageTime;
	}

	public void setStageTime(String stageTime) {
		this.stageTime = stageTime;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDueAmount() {
		return dueAmount;
	}

	public void setDueAmount(String dueAmount) {
		this.dueAmount = dueAmount;
	}

	public String getStatusReminder() {
		return statusReminder;
	}

	public void setStatusReminder(String statusReminder) {
		this.statusReminder = statusReminder;
	}

	public String getStatusType() {
		return statusType;
	}

	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}

	public int getStatusIcon() {
		return statusIcon;
	}

	public void setStatusIcon(int statusIcon) {
		this.statusIcon = statusIcon;
	}
}
