package me.andpay.ac.term.api.pcr;

import java.io.Serializable;
import java.util.List;

public class PCRAccessRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pageTitle;

	private String creditCardApproveItemTitle;

	private List<String> creditCardApproves;

	private String loanApproveItemTitle;

	private List<String> loanApproves;

	private String guaranteeInvestigateItemTitle;

	private List<String> guaranteeInvestigates;

	private String postLoanManagementItemTitle;

	private List<String> postLoanManagements;

	private Integer ccApproveCount;

	private Integer loanApproveCount;

	private Integer afterLoanManageCount;

	private Integer selfInquireCount;

	private Integer totalInquireCount;

	private String lastInquireDate;

	private String individualQueryItemTitle;

	private String othersItemTitle;

	private List<String> individualQuerys;

	private List<String> others;

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getCreditCardApproveItemTitle() {
		return creditCardApproveItemTitle;
	}

	public void setCreditCardApproveItemTitle(String creditCardApproveItemTitle) {
		this.creditCardApproveItemTitle = creditCardApproveItemTitle;
	}

	public List<String> getCreditCardApproves() {
		return creditCardApproves;
	}

	public void setCreditCardApproves(List<String> creditCardApproves) {
		this.creditCardApproves = creditCardApproves;
	}

	public String getLoanApproveItemTitle() {
		return loanApproveItemTitle;
	}

	public void setLoanApproveItemTitle(String loanApproveItemTitle) {
		this.loanApproveItemTitle = loanApproveItemTitle;
	}

	public List<String> getLoanApproves() {
		return loanApproves;
	}

	public void setLoanApproves(List<String> loanApproves) {
		this.loanApproves = loanApproves;
	}

	public String getGuaranteeInvestigateItemTitle() {
		return guaranteeInvestigateItemTitle;
	}

	public void setGuaranteeInvestigateItemTitle(String guaranteeInvestigateItemTitle) {
		this.guaranteeInvestigateItemTitle = guaranteeInvestigateItemTitle;
	}

	public List<String> getGuaranteeInvestigates() {
		return guaranteeInvestigates;
	}

	public void setGuaranteeInvestigates(List<String> guaranteeInvestigates) {
		this.guaranteeInvestigates = guaranteeInvestigates;
	}

	public String getPostLoanManagementItemTitle() {
		return postLoanManagementItemTitle;
	}

	public void setPostLoanManagementItemTitle(String postLoanManagementItemTitle) {
		this.postLoanManagementItemTitle = postLoanManagementItemTitle;
	}

	public List<String> getPostLoanManagements() {
		return postLoanManagements;
	}

	public void setPostLoanManagements(List<String> postLoanManagements) {
		this.postLoanManagements = postLoanManagements;
	}

	public Integer getCcApproveCount() {
		return ccApproveCount;
	}

	public void setCcApproveCount(Integer ccApproveCount) {
		this.ccApproveCount = ccApproveCount;
	}

	public Integer getLoanApproveCount() {
		return loanApproveCount;
	}

	public void setLoanApproveCount(Integer loanApproveCount) {
		this.loanApproveCount = loanApproveCount;
	}

	public Integer getAfterLoanManageCount() {
		return afterLoanManageCount;
	}

	public void setAfterLoanManageCount(Integer afterLoanManageCount) {
		this.afterLoanManageCount = afterLoanManageCount;
	}

	public Integer getSelfInquireCount() {
		return selfInquireCount;
	}

	public void setSelfInquireCount(Integer selfInquireCount) {
		this.selfInquireCount = selfInquireCount;
	}

	public Integer getTotalInquireCount() {
		return totalInquireCount;
	}

	public void setTotalInquireCount(Integer totalInquireCount) {
		this.totalInquireCount = totalInquireCount;
	}

	public String getLastInquireDate() {
		return lastInquireDate;
	}

	public void setLastInquireDate(String lastInquireDate) {
		this.lastInquireDate = lastInquireDate;
	}

	public String getIndividualQueryItemTitle() {
		return individualQueryItemTitle;
	}

	public void setIndividualQueryItemTitle(String individualQueryItemTitle) {
		this.individualQueryItemTitle = individualQueryItemTitle;
	}

	public String getOthersItemTitle() {
		return othersItemTitle;
	}

	public void setOthersItemTitle(String othersItemTitle) {
		this.othersItemTitle = othersItemTitle;
	}

	public List<String> getIndividualQuerys() {
		return individualQuerys;
	}

	public void setIndividualQuerys(List<String> individualQuerys) {
		this.individualQuerys = individualQuerys;
	}

	public List<String> getOthers() {
		return others;
	}

	public void setOthers(List<String> others) {
		this.others = others;
	}
}
