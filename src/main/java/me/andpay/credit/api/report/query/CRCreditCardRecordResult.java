/*
 * Holds a page title plus two titled groups of credit card records as plain strings, one group
 * under overduedItemTitle and one under unOverduedItemTitle. Each getter returns the very object
 * its setter stored, with no copying or checks, so every field reads null until set and changes
 * made through a returned list show up in this result.
 */
package me.andpay.credit.api.report.query;

import java.util.List;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRCreditCardRecordResult extends ActionResponse {
    
    private String pageTitle;
    
    private String overduedItemTitle;
    
    /**
     * No element format is imposed; each entry is whatever string the producer put there.
     */
    private List<String> overduedCreditCardRecords;
    
    private String unOverduedItemTitle;
    
    private List<String> unOverduedCreditCardRecords;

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

    public List<String> getOverduedCreditCardRecords() {
        return overduedCreditCardRecords;
    }

    public void setOverduedCreditCardRecords(List<String> overduedCreditCardRecords) {
        this.overduedCreditCardRecords = overduedCreditCardRecords;
    }

    public String getUnOverduedItemTitle() {
        return unOverduedItemTitle;
    }

    public void setUnOverduedItemTitle(String unOverduedItemTitle) {
        this.unOverduedItemTitle = unOverduedItemTitle;
    }

    public List<String> getUnOverduedCreditCardRecords() {
        return unOverduedCreditCardRecords;
    }

    public void setUnOverduedCreditCardRecords(List<String> unOverduedCreditCardRecords) {
        this.unOverduedCreditCardRecords = unOverduedCreditCardRecords;
    }
}
