/*
 * Collects optional filters for journal entries: id, amount, time, account book, account, owner,
 * category, types, counterparties and goods. Amount and time each appear three times, as one exact
 * field plus a lower and an upper bound whose annotations point at the journalAmt or journalTime
 * parameter with >= and <=, so both bounds are inclusive. journalType and debitCreditType are
 * Sets, so one condition can carry several values for each. goodsLike is the only field given a
 * raw sqlformat template, and its setter is the only one here that alters the value it receives.
 */
package me.andpay.apos.dao.model;

import java.math.BigDecimal;
import java.util.Set;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;
import me.andpay.ma.sqlite.core.convert.BigDecimalConverter;

public class QueryJournalEntryCond extends Sorts {

    @Expression
    private String journalId;

    /**
     * 金额
     */
    @Expression(dataConverter = BigDecimalConverter.class)
    private BigDecimal journalAmt;

    /**
     * 大于最小值
     */
    @Expression(paraName = "journalAmt", operater = ">=")
    private BigDecimal lowJournalAmt;

    /**
     * 小于最大值
     */
    @Expression(paraName = "journalAmt", operater = "<=")
    private BigDecimal highJournalAmt;

    /**
     * 交易时间
     */
    @Expression
    private String journalTime;

    /**
     * 交易时间（开始）
     */
    @Expression(paraName = "journalTime", operater = ">=")
    private String beginJournalTime;

    /**
     * 交易时间（结束）
     */
    @Expression(paraName = "journalTime", operater = "<=")
    private String endJournalTime;

    /**
     * 所属账簿id
     */
    @Expression
    private String accountBookId;

    /**
     * 所属账簿模板
     */
    @Expression
    private String accountBookTemplateName;

    /**
     * 账户名称
     */
    @Expression
    private String accountName;

    /**
     * 账户模板
     */
    @Expression
    private String accountTemplateName;

    /**
     * 所属用户
     */
    @Expression
    private String journalOwner;

    /**
     * 分录分类
     */
    @Expression
    private String journalCategory;

    /**
     * 分录类型
     */
    @Expression
    private Set<String> journalType;

    /**
     * 借贷类型
     */
    @Expression
    private Set<String> debitCreditType;

    /**
     * 收款方
     */
    @Expression
    private String receiver;

    /**
     * 付款方
     */
    @Expression
    private String borrower;

    /**
     * 货物&服务
     */
    @Expression
    private String goods;
    
    /**
     * The template puts the value between % signs inside a single-quoted literal, which gives a
     * substring match on goods: if ${value} is replaced by tea, the clause is (goods like
     * '%tea%'), which matches both "green tea" and "teapot".
     */
    @Expression(paraName = "goods", sqlformat = "(goods like '%${value}%')")
    private String goodsLike;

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

    /**
     * Unlike journalAmt, the two amount bounds declare no dataConverter in their annotations.
     */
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

    /**
     * The time bounds are Strings, so a >= or <= comparison follows time order only when every
     * value uses one fixed-width format.
     */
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
     * Stores the caller's Set itself rather than a copy, and setDebitCreditType below does the
     * same.
     */
    public void setJournalType(Set<String> journalType) {
        this.journalType = journalType;
    }

    public Set<String> getDebitCreditType() {
        return debitCreditType;
    }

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

    /**
     * Returns the escaped form written by the setter, not the raw text the setter was given.
     */
    public String getGoodsLike() {
        return goodsLike;
    }

    /**
     * Doubles every single quote before storing because the value is pasted into the quoted
     * literal of the sqlformat template. For example, a'b becomes a''b, which SQL reads back as
     * a'b. A null argument is stored as null.
     */
    public void setGoodsLike(String goodsLike) {
        this.goodsLike = goodsLike == null ? null : goodsLike.replace("'", "''");
    }
}
