/*
 * Holds the same shape for loan records: a page title and two titled string lists, one for overdue
 * and one for not-overdue loans. Fields start null and the accessors store and return references
 * unchanged, so a list obtained from a getter is the same one held here.
 */
package me.andpay.credit.api.report.query;

import java.util.List;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRDebtRecordResult extends ActionResponse {

    private String pageTitle;

    private String overduedItemTitle;

    /**
     * Title and list are separate fields; setting one never fills or clears the other.
     */
    private List<String> overduedLoanRecords;

    private String unOverduedItemTitle;

    private List<String> unOverduedLoanRecords;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getOverduedItemTitle() {
        return overduedItemTitle;
    }

    public void setOverduedItemTitle(String overduedItemTitle) {
        this.overduedItemTitle = overduedItemTitle;
    }

    public List<String> getOverduedLoanRecords() {
        return overduedLoanRecords;
    }

    public void setOverduedLoanRecords(List<String> overduedLoanRecords) {
        this.overduedLoanRecords = overduedLoanRecords;
    }

    public String getUnOverduedItemTitle() {
        return unOverduedItemTitle;
    }

    public void setUnOverduedItemTitle(String unOverduedItemTitle) {
        this.unOverduedItemTitle = unOverduedItemTitle;
    }

    public List<String> getUnOverduedLoanRecords() {
        return unOverduedLoanRecords;
    }

    public void setUnOverduedLoanRecords(List<String> unOverduedLoanRecords) {
        this.unOverduedLoanRecords = unOverduedLoanRecords;
    }

}
