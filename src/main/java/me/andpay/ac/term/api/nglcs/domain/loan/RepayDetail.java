/*
 * Gathers one loan's repayment data: the ids of the loan account, the agreement, the application
 * and idDdpAgreement, plus the amount, time, status strings, schedule list and two BankAccountInfo
 * objects. Repayment options come in three independent forms: the deprecated string list
 * avaliableRepaymentMethods, the deprecated RepayMethod list repaymentMethods, and repayMethods, a
 * list of PaymentMethod. Nothing here keeps these lists consistent or derives one from another.
 * All fields start as null, and every setter stores the reference it is given.
 */
package me.andpay.ac.term.api.nglcs.domain.loan;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;

public class RepayDetail {

    private Long idLoanAccount;

    private Long idLoanAgreement;

    /**
     * The amount's scale and sign are not checked here; compare amounts with compareTo, since
     * equals also compares scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal loanAmount;

    /**
     * java.util.Date is mutable and the setter keeps the caller's instance, so changing that Date
     * afterwards also changes this object's loanTime.
     */
    private Date loanTime;

    private String loanStatus;

    /**
     * A null list and an empty list are both possible and are kept distinct; readers should handle
     * both cases.
     */
    private List<LoanRepayScheduleInfo> loanRepayScheduleInfos;

    /**
     * This field and payAccountInfo share one type, and only the field chosen tells them apart, so
     * callers must not swap them when filling this object.
     */
    private BankAccountInfo repayAccountInfo;

    /**
     * 扣款信息的代表
     */
    private Long idDdpAgreement;

    @Deprecated
    private List<String> avaliableRepaymentMethods;

    @Deprecated
    private List<RepayMethod> repaymentMethods;

    private String repayStatus;

    private String applyNo;

    private BankAccountInfo payAccountInfo;//放款账户

    private String partyId;

    private Long idLoanApply;

    private String applyType;
    
    /**
     * The list is kept in the order it was given; each PaymentMethod carries its own priority and
     * hot flag, but nothing here sorts or filters by them.
     */
    private List<PaymentMethod> repayMethods;

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public List<String> getAvaliableRepaymentMethods() {
        return avaliableRepaymentMethods;
    }

    public void setAvaliableRepaymentMethods(List<String> avaliableRepaymentMethods) {
        this.avaliableRepaymentMethods = avaliableRepaymentMethods;
    }

    public Long getIdDdpAgreement() {
        return idDdpAgreement;
    }

    public void setIdDdpAgreement(Long idDdpAgreement) {
        this.idDdpAgreement = idDdpAgreement;
    }

    public Long getIdLoanAccount() {
        return idLoanAccount;
    }

    public void setIdLoanAccount(Long idLoanAccount) {
        this.idLoanAccount = idLoanAccount;
    }

    public Long getIdLoanAgreement() {
        return idLoanAgreement;
    }

    public void setIdLoanAgreement(Long idLoanAgreement) {
        this.idLoanAgreement = idLoanAgreement;
    }

    public Long getIdLoanApply() {
        return idLoanApply;
    }

    public void setIdLoanApply(Long idLoanApply) {
        this.idLoanApply = idLoanApply;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public List<LoanRepayScheduleInfo> getLoanRepayScheduleInfos() {
        return loanRepayScheduleInfos;
    }

    public void setLoanRepayScheduleInfos(List<LoanRepayScheduleInfo> loanRepayScheduleInfos) {
        this.loanRepayScheduleInfos = loanRepayScheduleInfos;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public Date getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(Date loanTime) {
        this.loanTime = loanTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public BankAccountInfo getPayAccountInfo() {
        return payAccountInfo;
    }

    public void setPayAccountInfo(BankAccountInfo payAccountInfo) {
        this.payAccountInfo = payAccountInfo;
    }

    public BankAccountInfo getRepayAccountInfo() {
        return repayAccountInfo;
    }

    public void setRepayAccountInfo(BankAccountInfo repayAccountInfo) {
        this.repayAccountInfo = repayAccountInfo;
    }

    public String getRepayStatus() {
        return repayStatus;
    }

    public void setRepayStatus(String repayStatus) {
        this.repayStatus = repayStatus;
    }

    public List<RepayMethod> getRepaymentMethods() {
        return repaymentMethods;
    }

    public void setRepaymentMethods(List<RepayMethod> repaymentMethods) {
        this.repaymentMethods = repaymentMethods;
    }

	public List<PaymentMethod> getRepayMethods() {
		return repayMethods;
	}

	public void setRepayMethods(List<PaymentMethod> repayMethods) {
		this.repayMethods = repayMethods;
	}
}
