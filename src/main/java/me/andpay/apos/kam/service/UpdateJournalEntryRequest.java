/*
 * Mutable carrier of the inputs for JournalEntryService.updateJournalEntry: a journal id plus the
 * core, account and supplementary fields also found in CreateJournalEntryRequest. Values are
 * stored and returned unchanged with no checks or defaults, so an unset field reads as null.
 */
package me.andpay.apos.kam.service;

import java.math.BigDecimal;

public class UpdateJournalEntryRequest {

  /**
   * journalId is the one field the create request lacks; it is a String, matching the String
   * parameter of deleteJournalEntry.
   */
  private String journalId;

  private String journalOwner;

  /**
   * The amount is a BigDecimal for exact values, while time, type and debit/credit type stay raw
   * Strings whose format this class does not check.
   */
  private BigDecimal journalAmt;

  private String journalTime;

  private String journalType;

  private String debitCreditType;

  // 账户信息
  private String accountBookId;

  /**
   * Unlike the create request, the account book is given only by id, with no template name, and
   * there are no voucher or voucher type fields.
   */
  private String accountName;

  private String accountTemplateName;

  private String journalCategory;

  // 补充信息
  private String memo;

  private String picture;

  private String goods;

  private String receiver;

  private String borrower;

  // getter & setter

  public String getJournalId() {

    return journalId;
  }

  public void setJournalId(String journalId) {

    this.journalId = journalId;
  }

  public BigDecimal getJournalAmt() {

    return journalAmt;
  }

  public void setJournalAmt(BigDecimal journalAmt) {

    this.journalAmt = journalAmt;
  }

  public String getJournalTime() {

    return journalTime;
  }

  public void setJournalTime(String journalTime) {

    this.journalTime = journalTime;
  }

  public String getJournalType() {

    return journalType;
  }

  public void setJournalType(String journalType) {

    this.journalType = journalType;
  }

  public String getDebitCreditType() {

    return debitCreditType;
  }

  public void setDebitCreditType(String debitCreditType) {

    this.debitCreditType = debitCreditType;
  }

  public String getAccountName() {

    return accountName;
  }

  public void setAccountName(String accountName) {

    this.accountName = accountName;
  }
  
  public String getAccountBookId() {
    return accountBookId;
  }

  public void setAccountBookId(String accountBookId) {
    this.accountBookId = accountBookId;
  }

  public String getAccountTemplateName() {

    return accountTemplateName;
  }

  public void setAccountTemplateName(String accountTemplateName) {

    this.accountTemplateName = accountTemplateName;
  }

  public String getJournalCategory() {

    return journalCategory;
  }

  public void setJournalCategory(String journalCategory) {

    this.journalCategory = journalCategory;
  }

  public String getMemo() {

    return memo;
  }

  public void setMemo(String memo) {

    this.memo = memo;
  }

  public String getPicture() {

    return picture;
  }

  public void setPicture(String picture) {

    this.picture = picture;
  }

  public String getGoods() {

    return goods;
  }

  public void setGoods(String goods) {

    this.goods = goods;
  }

  public String getReceiver() {

    return receiver;
  }

  public void setReceiver(String receiver) {

    this.receiver = receiver;
  }

  public String getBorrower() {

    return borrower;
  }

  public void setBorrower(String borrower) {

    this.borrower = borrower;
  }

  /**
   * The owner accessors sit at the end of the class but behave like the others, storing and
   * returning the field as given.
   */
  public String getJournalOwner() {
    return journalOwner;
  }

  public void setJournalOwner(String journalOwner) {
    this.journalOwner = journalOwner;
  }

}
