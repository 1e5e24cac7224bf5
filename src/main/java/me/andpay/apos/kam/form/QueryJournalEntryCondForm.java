/*
 * Carries the filter conditions for a journal entry query. These cover an exact amount or a low to
 * high range, an exact time or a begin to end window, account book and account names, owner,
 * category, sets of journal and debit/credit types, and counterparty and goods text. Every field
 * is a plain property with no validation or defaults. Which fields act as filters, and how they
 * are combined, is left to the code that reads the form.
 */
package me.andpay.apos.kam.form;

import java.math.BigDecimal;
import java.util.Set;

import me.andpay.timobileframework.mvc.form.annotation.IsConst;

public class QueryJournalEntryCondForm {
	@IsConst
	private String journalId;	
	/**
	 * journalAmt holds an exact amount, while the low and high fields bound a range. Nothing here
	 * makes low not exceed high, or stops an exact amount and a range from both being set.
	 */
	private BigDecimal journalAmt;
	private BigDecimal lowJournalAmt;
	private BigDecimal highJournalAmt;
	/**
	 * Times are kept as strings in the same exact-or-window pattern as the amounts, and no format
	 * is imposed here.
	 */
	private String journalTime;
	private String beginJournalTime;
	private String endJournalTime;
	private String accountBookId;
	private String accountBookTemplateName;
	private String accountName;
	private String accountTemplateName;
	private String journalOwner;
	private String journalCategory;
	/**
	 * The two type filters are sets, so one form can ask for several values at once.
	 */
	private Set<String> journalType;
	private Set<String> debitCreditType;
    private String receiver; // 收款方
    private String borrower; // 付款方
    private String goods; // 购买商品
	/**
	 * goodsLike sits apart from goods, so a form can carry both an exact goods value and a
	 * fuzzy-match value.
	 */
	private String goodsLike; //模糊匹配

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
	public BigDecimal getLowJournalAmt() {
		return lowJournalAmt;
	}
	public void setLowJournalAmt(BigDecimal lowJournalAmt) {
		this.lowJournalAmt = lowJournalAmt;
	}
	public BigDecimal getHighJournalAmt() {
		return highJournalAmt;
	}
	public void setHighJournalAmt(BigDecimal highJournalAmt) {
		this.highJournalAmt = highJournalAmt;
	}
	public String getJournalTime() {
		return journalTime;
	}
	public void setJournalTime(String journalTime) {
		this.journalTime = journalTime;
	}
	public String getBeginJournalTime() {
		return beginJournalTime;
	}
	public void setBeginJournalTime(String beginJournalTime) {
		this.beginJournalTime = beginJournalTime;
	}
	public String getEndJournalTime() {
		return endJournalTime;
	}
	public void setEndJournalTime(String endJournalTime) {
		this.endJournalTime = endJournalTime;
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
	public String getJournalOwner() {
		return journalOwner;
	}
	public void setJournalOwner(String journalOwner) {
		this.journalOwner = journalOwner;
	}
	public String getJournalCategory() {
		return journalCategory;
	}
	public void setJournalCategory(String journalCategory) {
		this.journalCategory = journalCategory;
	}
	public Set<String> getJournalType() {
		return journalType;
	}
	/**
	 * The setter stores the caller's set reference itself, so later changes to that set are seen
	 * through this form and through getJournalType.
	 */
	public void setJournalType(Set<String> journalType) {
		this.journalType = journalType;
	}
	public Set<String> getDebitCreditType() {
		return debitCreditType;
	}
	/**
	 * The setter stores the given set reference as is, the same as setJournalType.
	 */
	public void setDebitCreditType(Set<String> debitCreditType) {
		this.debitCreditType = debitCreditType;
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
    public String getGoods() {
        return goods;
    }
    public void setGoods(String goods) {
        this.goods = goods;
    }
	
	public String getGoodsLike() {
		return goodsLike;
	}
	
	public void setGoodsLike(String goodsLike) {
		this.goodsLike = goodsLike;
	}
	
}
