/*
 * Mutable carrier for the inputs of JournalEntryService.createJournalEntry, grouping the entry's
 * core values, the account book, the account and category, and supplementary details. Fields are
 * only stored and returned: nothing is checked, defaulted or converted, so unset fields stay null.
 * The amount is the only non-String field.
 */
package me.andpay.apos.kam.service;

import java.math.BigDecimal;

public class CreateJournalEntryRequest {

  private String journalOwner;

  /**
   * BigDecimal keeps the amount exact; a null amount is stored as-is, and no sign or scale rule is
   * enforced here.
   */
  private BigDecimal journalAmt;

  /**
   * Time is held as text, not a date type, so parsing and any format agreement happen outside this
   * class.
   */
  private String journalTime;

  private String journalType;

  private String debitCreditType;

  // 账簿信息
  private String accountBookId;

  /**
   * The account book is given both by id and by template name; the two are stored independently
   * with no consistency check.
   */
  private String accountBookTemplateName;

  // 账户信息
  private String accountName;

  /**
   * The account is identified by name plus template name rather than an id, unlike the account
   * book above.
   */
  private String accountTemplateName;

  private String journalCategory;

  // 补充信息
  private String memo;

  private String picture;

  private String goods;

  private String receiver;

  private String borrower;

  /**
   * Voucher and voucher type appear only in the create request; UpdateJournalEntryRequest has
   * neither field, so an update request carries no voucher.
   */
  private String journalVoucher;

  private String journalVoucherType;

  // getter & setter

  public String getJournalOwner() {

    return journalOwner;
  }

  public void setJournalOwner(String journalOwner) {

    this.journalOwner = journalOwner;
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

  public String getAccountBookId() {

    return accountBookId;
  }

  public void setAccountBookId(String accountBookId) {

    this.accountBookId = accountBookId;
  }

  public String getAccountBookTemplateName() {

    return accountBookTemplateName;
  }

  public void setAccountBookTemplateName(String accountBookTemplateName) {

    this.accountBookTemplateName = accountBookTemplateName;
  }

  public String getAccountName() {

    return accountName;
  }

  public void setAccountName(String accountName) {

    this.accountName = accountName;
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
  
  public String getJournalVoucher() {
    return journalVoucher;
  }

  public void setJournalVoucher(String journalVoucher) {
    this.journalVoucher = journalVoucher;
  }

  public String getJournalVoucherType() {
    return journalVoucherType;
  }

  public void setJournalVoucherType(String journalVoucherType) {
    this.journalVoucherType = journalVoucherType;
  }
}
