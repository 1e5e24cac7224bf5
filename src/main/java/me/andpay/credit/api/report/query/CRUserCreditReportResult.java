/*
 * Holds a summary of one credit report: an id, a name and date, a credit level, query-history
 * counts, and credit card and loan totals. Apart from the Long id, every field is a String, so
 * counts and amounts are passed through in whatever text form the producer chose and no arithmetic
 * or parsing happens here. Accessors store and return values unchanged and every field is null
 * until set.
 */
package me.andpay.credit.api.report.query;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRUserCreditReportResult extends ActionResponse {

    /**
     * Boxed so that null can mean no id was set; the detail queries use the same Long type in
     * CRRecordQueryRequest.
     */
    private Long creditId;

    private String name;

    /**
     * Kept as text; no date type or format is enforced.
     */
    private String date;

    private String creditLevel;

    /**
     * These five fields roughly match the five sections of CRQueryHistoryRecordResult by name, but
     * nothing here links them.
     */
    private String creditApprove;

    private String postLoanManager;

    private String individualQuery;

    private String guarranteeQualfyInvestigate;

    private String loanApprove;

    /**
     * Card totals as strings; usedAmount is not checked against limitAmount.
     */
    private String creditCardAccountSum;

    private String limitAmount;

    private String usedAmount;

    /**
     * Loan totals, likewise unparsed strings with no consistency check between amount and balance.
     */
    private String debtRecordSum;

    private String debtAmount;

    private String debtBalance;

    public String getCreditCardAccountSum() {
        return creditCardAccountSum;
    }

    public void setCreditCardAccountSum(String creditCardAccountSum) {
        this.creditCardAccountSum = creditCardAccountSum;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        this.usedAmount = usedAmount;
    }

    public String getDebtRecordSum() {
        return debtRecordSum;
    }

    public void setDebtRecordSum(String debtRecordSum) {
        this.debtRecordSum = debtRecordSum;
    }

    public String getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(String debtAmount) {
        this.debtAmount = debtAmount;
    }

    public String getDebtBalance() {
        return debtBalance;
    }

    public void setDebtBalance(String debtBalance) {
        this.debtBalance = debtBalance;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Long getCreditId() {
        return creditId;
    }

    public void setCreditId(Long creditId) {
        this.creditId = creditId;
    }

    public String getCreditApprove() {
        return creditApprove;
    }

    public void setCreditApprove(String creditApprove) {
        this.creditApprove = creditApprove;
    }

    public String getPostLoanManager() {
        return postLoanManager;
    }

    public void setPostLoanManager(String postLoanManager) {
        this.postLoanManager = postLoanManager;
    }

    public String getIndividualQuery() {
        return individualQuery;
    }

    public void setIndividualQuery(String individualQuery) {
        this.individualQuery = individualQuery;
    }

    /**
     * Accessor names keep the field's spelling, so callers must use getGuarranteeQualfyInvestigate
     * exactly.
     */
    public String getGuarranteeQualfyInvestigate() {
        return guarranteeQualfyInvestigate;
    }

    public void setGuarranteeQualfyInvestigate(String guarranteeQualfyInvestigate) {
        this.guarranteeQualfyInvestigate = guarranteeQualfyInvestigate;
    }

    public String getLoanApprove() {
        return loanApprove;
    }

    public void setLoanApprove(String loanApprove) {
        this.loanApprove = loanApprove;
    }

}
