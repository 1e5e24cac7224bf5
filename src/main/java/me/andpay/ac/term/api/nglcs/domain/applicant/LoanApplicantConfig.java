/*
 * Carries one loan applicant's settings as plain mutable fields, each read and written through its
 * own getter and setter, with no checks, derived values or required call order. Every field starts
 * as null until set. Most flags are boxed Boolean, so each can hold null as well as true or false,
 * and unboxing one into a boolean without a null check throws NullPointerException.
 */
package me.andpay.ac.term.api.nglcs.domain.applicant;

import java.util.Map;

public class LoanApplicantConfig {

    /**
     * Null here is a third state, distinct from false, and it stays that way for any of these
     * Boolean flags that a caller never sets.
     */
    private Boolean hasMobileContacts;

    private Boolean allowApplyLoan;

    private Boolean allowSignContract;

    /**
     * Boxed Integer with no unit or range enforced here; null means the value was never supplied.
     */
    private Integer cashCounterWaitTime;

    private Boolean hasBindCreditCard;

    private Boolean hasCompleteInformation;

    private Boolean applyInValidityTerm;

    /**
     * Held as a String rather than a number, so any caller doing arithmetic must parse it first;
     * the setter accepts any text, including null.
     */
    private String canInstallmentAmout;

    private Boolean needRepairIdCardBack;

    /**
     * The setter keeps the caller's map reference and the getter returns that same reference, so
     * later changes to the map made through either side show up on the other.
     */
    private Map<String, String> viewInfo;

    public Boolean getHasMobileContacts() {
        return hasMobileContacts;
    }

    public void setHasMobileContacts(Boolean hasMobileContacts) {
        this.hasMobileContacts = hasMobileContacts;
    }

    public Boolean getAllowApplyLoan() {
        return allowApplyLoan;
    }

    public void setAllowApplyLoan(Boolean allowApplyLoan) {
        this.allowApplyLoan = allowApplyLoan;
    }

    public Boolean getAllowSignContract() {
        return allowSignContract;
    }

    public void setAllowSignContract(Boolean allowSignContract) {
        this.allowSignContract = allowSignContract;
    }

    public Integer getCashCounterWaitTime() {
        return cashCounterWaitTime;
    }

    public void setCashCounterWaitTime(Integer cashCounterWaitTime) {
        this.cashCounterWaitTime = cashCounterWaitTime;
    }

    public Boolean getHasBindCreditCard() {
        return hasBindCreditCard;
    }

    public void setHasBindCreditCard(Boolean hasBindCreditCard) {
        this.hasBindCreditCard = hasBindCreditCard;
    }

    public Boolean getHasCompleteInformation() {
        return hasCompleteInformation;
    }

    public void setHasCompleteInformation(Boolean hasCompleteInformation) {
        this.hasCompleteInformation = hasCompleteInformation;
    }

    public Boolean getApplyInValidityTerm() {
        return applyInValidityTerm;
    }

    public void setApplyInValidityTerm(Boolean applyInValidityTerm) {
        this.applyInValidityTerm = applyInValidityTerm;
    }

    public String getCanInstallmentAmout() {
        return canInstallmentAmout;
    }

    public void setCanInstallmentAmout(String canInstallmentAmout) {
        this.canInstallmentAmout = canInstallmentAmout;
    }

    public Boolean getNeedRepairIdCardBack() {
        return needRepairIdCardBack;
    }

    public void setNeedRepairIdCardBack(Boolean needRepairIdCardBack) {
        this.needRepairIdCardBack = needRepairIdCardBack;
    }

    public Map<String, String> getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(Map<String, String> viewInfo) {
        this.viewInfo = viewInfo;
    }
}
