/*
 * Holds one category's figures for the expense pie chart. ChartService sums cateAmt across rows of
 * the same journalCategory, and copies sumAmt, journalType and time from the last such row it
 * reads.
 */
package me.andpay.apos.kam.model;

import java.math.BigDecimal;

public class CategoryChartData {

    /**
     * Amount for this category; summed per category and used as the descending sort key.
     */
    private BigDecimal cateAmt;

    private BigDecimal sumAmt;

    private String journalType;

    private String journalCategory;

    private String time;

    public BigDecimal getCateAmt() {
        return cateAmt;
    }

    public void setCateAmt(BigDecimal cateAmt) {
        this.cateAmt = cateAmt;
    }

    public BigDecimal getSumAmt() {
        return sumAmt;
    }

    public void setSumAmt(BigDecimal sumAmt) {
        this.sumAmt = sumAmt;
    }

    public String getJournalType() {
        return journalType;
    }

    public void setJournalType(String journalType) {
        this.journalType = journalType;
    }

    public String getJournalCategory() {
        return journalCategory;
    }

    public void setJournalCategory(String journalCategory) {
        this.journalCategory = journalCategory;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
