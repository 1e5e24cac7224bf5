/*
 * Holds one bookkeeping journal entry: the amount and a balance, its time, type and debit/credit
 * side, the account book and account it belongs to, a category, memo, picture, goods, receiver,
 * borrower, voucher and owner. The two amounts are BigDecimal columns that go through
 * BigDecimalConverter, and every other field, times included, is a String. The class is
 * Serializable with a fixed version id, and toString prints every field.
 */
package me.andpay.apos.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.ma.sqlite.core.convert.BigDecimalConverter;

@TableName(name = "JournalEntry", version = 1)
public class JournalEntry implements Serializable {

  /**
   * Fixed at 1L; changing it makes entries serialized under the old value fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  @ID
  @Column
  private String journalId;

  /**
   * BigDecimal keeps decimal amounts exact: new BigDecimal("0.1") plus new BigDecimal("0.2") is
   * exactly 0.3, which double arithmetic does not give.
   */
  @Column(dataConverter = BigDecimalConverter.class)
  private BigDecimal journalAmt;
  
  /**
   * The balance is stored as given and is not computed from journalAmt, so callers must keep the
   * two in step.
   */
  @Column(dataConverter = BigDecimalConverter.class)
  private BigDecimal currentBalance;
  
  /**
   * Times are plain strings, so they compare as text and sort in time order only if every value
   * uses the same fixed-width format.
   */
  @Column
  private String journalTime;
  
  @Column
  private String journalType;

  /**
   * A free string; nothing here limits its values.
   */
  @Column
  private String debitCreditType;

  @Column
  private String accountBookId;

  @Column
  private String accountBookTemplateName;
  
  @Column
  private String accountName;
  
  @Column
  private String accountTemplateName;
  
  @Column
  private String journalCategory;
  
  @Column
  private String memo;
  
  @Column
  private String picture;
  
  @Column
  private String goods;
  
  @Column
  private String receiver;
  
  @Column
  private String borrower;

  /**
   * updateTime and createTime are set only by callers; nothing here stamps them.
   */
  @Column
  private String updateTime;

  @Column
  private String createTime;

  @Column
  private String journalVoucher; //流水凭证

  @Column
  private String journalVoucherType;  //凭证类型

  @Column
  private String journalOwner; //流水所有者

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

  public BigDecimal getCurrentBalance() {
    return currentBalance;
  }

  public void setCurrentBalance(BigDecimal currentBalance) {
    this.currentBalance = currentBalance;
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

  public String getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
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

  public String getJournalOwner() {
    return journalOwner;
  }

  public void setJournalOwner(String journalOwner) {
    this.journalOwner = journalOwner;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes, while the two amounts are printed bare through
    // BigDecimal.toString, which keeps the scale, so 12.50 prints as 12.50; a null field prints as
    // null.
    return "JournalEntry{" +
            "journalId='" + journalId + '\'' +
            ", journalAmt=" + journalAmt +
            ", currentBalance=" + currentBalance +
            ", journalTime='" + journalTime + '\'' +
            ", journalType='" + journalType + '\'' +
            ", debitCreditType='" + debitCreditType + '\'' +
            ", accountBookId='" + accountBookId + '\'' +
            ", accountBookTemplateName='" + accountBookTemplateName + '\'' +
            ", accountName='" + accountName + '\'' +
            ", accountTemplateName='" + accountTemplateName + '\'' +
            ", journalCategory='" + journalCategory + '\'' +
            ", memo='" + memo + '\'' +
            ", picture='" + picture + '\'' +
            ", goods='" + goods + '\'' +
            ", receiver='" + receiver + '\'' +
            ", borrower='" + borrower + '\'' +
            ", updateTime='" + updateTime + '\'' +
            ", createTime='" + createTime + '\'' +
            ", journalVoucher='" + journalVoucher + '\'' +
            ", journalVoucherType='" + journalVoucherType + '\'' +
            ", journalOwner='" + journalOwner + '\'' +
            '}';
  }
}
