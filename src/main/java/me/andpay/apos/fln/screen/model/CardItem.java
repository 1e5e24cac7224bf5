/*
 * Plain mutable model for one loan card, with string, flag, int and color fields for display text
 * and visibility, plus an attached LoanRecord. Every field except loanRecord starts at a non-null
 * default (empty string, false, zero or white), so a view can read a freshly built item without
 * null checks. loanRecord starts null until setLoanRecord is called. No method validates or
 * derives anything: each getter returns its field and each setter overwrites it.
 */
package me.andpay.apos.fln.screen.model;

import android.graphics.Color;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;

/**
 * Has only the implicit no-argument constructor, so an item is filled in through setters one at a
 * time. Equality is identity, since equals is not overridden.
 */
public class CardItem {

    /**
     * tag标签  新用户/贷款金额等
     */
    private String loanStatus = "";
    /**
     * 还款日期
     */
    private String repayTime = "";
    /**
     * 还款信息是否显示
     */
    private boolean paymentView = false;
    /**
     * 付款信息状态
     */
    private String paymentStatus = "";
    /**
     * 付款状态字色
     */
    private int paymentStatusColor = Color.WHITE;
    /**
     * 付款提醒
     */
    private String paymentReminder = "";
    /**
     * 进度比例
     */
    private int donutProgress = 0;
    /**
     * 现在需要还的金额
     */
    private String nowRepayAmout = "";
    /**
     * 逾期金额
     */
    private String overDueAmount = "";
    /**
     * 还款期数
     */
    private String nowRepayNum = "";
    /**
     * 当前还款金额提醒
     */
    private String nowRepayAmoutReminder = "";
    /**
     * 剩余还款金额
     */
    private String residueAmount = "";
    /**
     * 剩余还款金额提醒
     */
    private String residueAmountReminder = "";
    /**
     * 去还款
     */
    private boolean goRepayView = false;
    /**
     * 按钮1
     */
    private String firstBtnType = "";
    /**
     * 按钮1是否显示
     */
    private boolean firstBtnVisible = false;
    /**
     * 按钮2
     */
    private String secondBtnType = "";
    /**
     * 按钮2是否显示
     */
    private boolean secondBtnVisible = false;
    /**
     * 按钮1文字
     */
    private String firstBtnText = "";
    /**
     * 按钮2文字
     */
    private String secondBtnText = "";
    /**
     * 新提醒是否显示
     */
    private boolean newReminderVisible = false;

    /**
     * 是否逾期
     */
    private boolean overDue = false;
    /**
     * 申请状态
     */
    private boolean audit = false;
    /**
     * 卡片类型
     */
    private String cardType = "";

    /**
     * The only field without a default; getLoanRecord returns null until this is set, so readers
     * must check for null.
     */
    private LoanRecord loanRecord;


    public String getNowRepayAmoutReminder() {
        return nowRepayAmoutReminder;
    }

    public void setNowRepayAmoutReminder(String nowRepayAmoutReminder) {
        this.nowRepayAmoutReminder = nowRepayAmoutReminder;
    }

    /**
     * Not tied to cardType, so a card typed CARD_AUTO_ADD_AUDIT_ITEM is not flagged here unless
     * this is also set.
     */
    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    /**
     * Assigns whatever is passed, null included, which replaces the empty-string default; every
     * String setter here behaves the same way.
     */
    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public boolean isPaymentView() {
        return paymentView;
    }

    public void setPaymentView(boolean paymentView) {
        this.paymentView = paymentView;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentReminder() {
        return paymentReminder;
    }

    public void setPaymentReminder(String paymentReminder) {
        this.paymentReminder = paymentReminder;
    }

    public int getDonutProgress() {
        return donutProgress;
    }

    /**
     * Stored as given; nothing here clamps or checks its range.
     */
    public void setDonutProgress(int donutProgress) {
        this.donutProgress = donutProgress;
    }

    public String getNowRepayAmout() {
        return nowRepayAmout;
    }

    public void setNowRepayAmout(String nowRepayAmout) {
        this.nowRepayAmout = nowRepayAmout;
    }

    public String getOverDueAmount() {
        return overDueAmount;
    }

    public void setOverDueAmount(String overDueAmount) {
        this.overDueAmount = overDueAmount;
    }

    public String getNowRepayNum() {
        return nowRepayNum;
    }

    public void setNowRepayNum(String nowRepayNum) {
        this.nowRepayNum = nowRepayNum;
    }

    public String getResidueAmount() {
        return residueAmount;
    }

    public void setResidueAmount(String residueAmount) {
        this.residueAmount = residueAmount;
    }

    public boolean isGoRepayView() {
        return goRepayView;
    }

    public void setGoRepayView(boolean goRepayView) {
        this.goRepayView = goRepayView;
    }

    public String getFirstBtnType() {
        return firstBtnType;
    }

    /**
     * Any string is accepted; nothing checks that it is one of the CardConstant CARD_BTN_* keys.
     */
    public void setFirstBtnType(String firstBtnType) {
        this.firstBtnType = firstBtnType;
    }

    public String getSecondBtnType() {
        return secondBtnType;
    }

    public void setSecondBtnType(String secondBtnType) {
        this.secondBtnType = secondBtnType;
    }

    public boolean isNewReminderVisible() {
        return newReminderVisible;
    }

    public void setNewReminderVisible(boolean newReminderVisible) {
        this.newReminderVisible = newReminderVisible;
    }

    /**
     * Visibility is stored apart from type and text, so hiding a button leaves its type and text
     * in place.
     */
    public boolean isFirstBtnVisible() {
        return firstBtnVisible;
    }

    public void setFirstBtnVisible(boolean firstBtnVisible) {
        this.firstBtnVisible = firstBtnVisible;
    }

    public boolean isSecondBtnVisible() {
        return secondBtnVisible;
    }

    public void setSecondBtnVisible(boolean secondBtnVisible) {
        this.secondBtnVisible = secondBtnVisible;
    }

    public String getFirstBtnText() {
        return firstBtnText;
    }

    public void setFirstBtnText(String firstBtnText) {
        this.firstBtnText = firstBtnText;
    }

    public String getSecondBtnText() {
        return secondBtnText;
    }

    public void setSecondBtnText(String secondBtnText) {
        this.secondBtnText = secondBtnText;
    }

    /**
     * Default Color.WHITE, which is opaque white (0xFFFFFFFF) in Android's ARGB int packing.
     */
    public int getPaymentStatusColor() {
        return paymentStatusColor;
    }

    public void setPaymentStatusColor(int paymentStatusColor) {
        this.paymentStatusColor = paymentStatusColor;
    }

    public boolean isOverDue() {
        return overDue;
    }

    /**
     * Not derived from overDueAmount; the two are set separately and can disagree.
     */
    public void setOverDue(boolean overDue) {
        this.overDue = overDue;
    }

    public String getResidueAmountReminder() {
        return residueAmountReminder;
    }

    public void setResidueAmountReminder(String residueAmountReminder) {
        this.residueAmountReminder = residueAmountReminder;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Any string is accepted; nothing checks it against the CardConstant item keys.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public LoanRecord getLoanRecord() {
        return loanRecord;
    }

    /**
     * Keeps the reference as given, so later changes to that LoanRecord object show through this
     * item.
     */
    public void setLoanRecord(LoanRecord loanRecord) {
        this.loanRecord = loanRecord;
    }
}
