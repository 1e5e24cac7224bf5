/*
 * Carries a page title and five titled string lists for query history: credit card approvals, loan
 * approvals, post-loan management, individual queries and guarantee investigations. Each list has
 * its own title field, and the pairs are independent, so a caller can fill a title without its
 * list or the reverse. The class performs no validation or copying; every field is null until its
 * setter runs and getters hand back the stored reference.
 */
package me.andpay.credit.api.report.query;

import java.util.List;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRQueryHistoryRecordResult extends ActionResponse {

    /**
     * Top-level heading for the whole result, separate from the five section titles.
     */
    private String pageTitle;

    private String creditCardApproveItemTitle;

    /**
     * Each entry is an opaque display string; the same holds for the other four lists below.
     */
    private List<String> creditCardApproves;

    private String loanApproveItemTitle;

    private List<String> loanApproves;

    private String postLoanManagementItemTitle;

    private List<String> postLoanManagements;

    /**
     * Title for the individual query section; nothing requires it to be set when individualQuerys
     * is.
     */
    private String individualQueryItemTitle;

    private List<String> individualQuerys;

    private String guaranteeInvestigateItemTitle;

    private List<String> guaranteeInvestigates;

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

    public String getIndividualQueryItemTitle() {
        return individualQueryItemTitle;
    }

    public void setIndividualQueryItemTitle(String individualQueryItemTitle) {
        this.individualQueryItemTitle = individualQueryItemTitle;
    }

    public List<String> getIndividualQuerys() {
        return individualQuerys;
    }

    /**
     * Passing null clears the section; an empty list and null are kept as given, so readers must
     * check for both.
     */
    public void setIndividualQuerys(List<String> individualQuerys) {
        this.individualQuerys = individualQuerys;
    }

    public String getGuaranteeInvestigateItemTitle() {
        return guaranteeInvestigateItemTitle;
    }

    public void setGuaranteeInvestigateItemTitle(String guaranteeInvestigateItemTitle) {
        this.guaranteeInvestigateItemTitle = guaranteeInvestigateItemTitle;
    }

    /**
     * Returns the stored list itself, so adding to it changes this result.
     */
    public List<String> getGuaranteeInvestigates() {
        return guaranteeInvestigates;
    }

    public void setGuaranteeInvestigates(List<String> guaranteeInvestigates) {
        this.guaranteeInvestigates = guaranteeInvestigates;
    }
}
