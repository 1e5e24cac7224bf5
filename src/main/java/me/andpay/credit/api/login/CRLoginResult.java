/*
 * Carries the outcome of a login or a quick-apply query: flags about the account and its reports,
 * plus a partial phone number to show on the page. Every boolean starts false and shortPhoneNum
 * starts null until a setter runs.
 */
package me.andpay.credit.api.login;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRLoginResult extends ActionResponse{
	/** 是否同时开通快速申请功能 */
	private boolean openQuickApply;
	
	/** 是否需要问题验证 */
	private boolean questionVerify;
	
	/** 是否已存在申请报告 */
	private boolean alreadyApplyReport;
	
	/** 是否为高级用户 */
	private boolean highLevel;
	
	/** 是否存在正式报告 */
	private boolean alreadyHasReport;
	
	/** html上显示的部分手机号 */
	private String shortPhoneNum;
	
	/** 不存在正式报告 */
	private boolean noReportCode;
	
	public boolean isOpenQuickApply() {
		return openQuickApply;
	}
	
	/**
	 * Writes the field read by isOpenQuickApply. The setter name has an Is prefix that the getter
	 * lacks, the same pattern as setIsQuestionVerify.
	 */
	public void setIsOpenQuickApply(boolean isOpenQuickApply) {
		this.openQuickApply = isOpenQuickApply;
	}
	
	public boolean isQuestionVerify() {
		return questionVerify;
	}
	
	public void setIsQuestionVerify(boolean isQuestionVerify) {
		this.questionVerify = isQuestionVerify;
	}
	
	public boolean isAlreadyApplyReport() {
		return alreadyApplyReport;
	}
	
	public void setAlreadyApplyReport(boolean alreadyApplyReport) {
		this.alreadyApplyReport = alreadyApplyReport;
	}

	public boolean isHighLevel() {
		return highLevel;
	}

	public void setHighLevel(boolean highLevel) {
		this.highLevel = highLevel;
	}

	public boolean isAlreadyHasReport() {
		return alreadyHasReport;
	}

	public void setAlreadyHasReport(boolean alreadyHasReport) {
		this.alreadyHasReport = alreadyHasReport;
	}

	public String getShortPhoneNum() {
		return shortPhoneNum;
	}

	public void setShortPhoneNum(String shortPhoneNum) {
		this.shortPhoneNum = shortPhoneNum;
	}
	
	/**
	 * noReportCode is a plain flag held apart from alreadyHasReport; nothing in this class links
	 * the two, so either can be set without the other.
	 */
	public boolean isNoReportCode() {
		return noReportCode;
	}
	
	public void setNoReportCode(boolean noReportCode) {
		this.noReportCode = noReportCode;
	}

}
