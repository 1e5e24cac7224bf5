/*
 * Holds one bank account's details as mutable fields with plain getters and setters: holder,
 * certificate and mobile numbers, account number, bank codes, type, usage and verification status.
 * No setter validates or normalises its input, and every String and Long field starts as null. Two
 * fields behave differently. defaultAcct is a primitive boolean that starts false and can never be
 * null. fastDdpVerified is a boxed Boolean that starts as Boolean.FALSE but still accepts null.
 * RepayDetail uses this type for both its repayment account and its payout account.
 */
package me.andpay.ac.term.api.nglcs.domain.bankacct;

public class BankAccountInfo {

    /**
     * Holder name, certificate number and partyId are stored exactly as given; nothing here ties
     * them to each other.
     */
    private String accountHolder;

    private String accountHolderCertNo;

    private String accountNo;

    private String accountBank;

    /**
     * The bank codes in this group are opaque Strings; no format or length is checked when they
     * are set.
     */
    private String accountBankCnapsCode;

    private String accountType;

    private String partyId;

    private String cardType;

    private String verifyStatus;

    private String accountBankIssuerId;

    private String accountCityCode;
    private String accountHolderMobileNo;
    private String accountScheme;
    /**
     * Boxed Long, so null means no id has been assigned; compare ids with equals, because == on
     * Long compares references outside the small cached range.
     */
    private Long   idBankAccount;
    private String accountTpcCode;



    private String bankAcctUsage;

    /**
     * 是否默认账户
     */
    private boolean defaultAcct;

    /**
     * The FALSE default means a freshly built object reads false, but the setter accepts null, so
     * a caller that unboxes this value should still guard against null.
     */
    private Boolean fastDdpVerified = Boolean.FALSE;

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountBankCnapsCode() {
        return accountBankCnapsCode;
    }

    public void setAccountBankCnapsCode(String accountBankCnapsCode) {
        this.accountBankCnapsCode = accountBankCnapsCode;
    }

    public String getAccountBankIssuerId() {
        return accountBankIssuerId;
    }

    public void setAccountBankIssuerId(String accountBankIssuerId) {
        this.accountBankIssuerId = accountBankIssuerId;
    }

    public String getAccountCityCode() {
        return accountCityCode;
    }

    public void setAccountCityCode(String accountCityCode) {
        this.accountCityCode = accountCityCode;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAccountHolderCertNo() {
        return accountHolderCertNo;
    }

    public void setAccountHolderCertNo(String accountHolderCertNo) {
        this.accountHolderCertNo = accountHolderCertNo;
    }

    public String getAccountHolderMobileNo() {
        return accountHolderMobileNo;
    }

    public void setAccountHolderMobileNo(String accountHolderMobileNo) {
        this.accountHolderMobileNo = accountHolderMobileNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountScheme() {
        return accountScheme;
    }

    public void setAccountScheme(String accountScheme) {
        this.accountScheme = accountScheme;
    }

    public String getAccountTpcCode() {
        return accountTpcCode;
    }

    public void setAccountTpcCode(String accountTpcCode) {
        this.accountTpcCode = accountTpcCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getBankAcctUsage() {
        return bankAcctUsage;
    }

    public void setBankAcctUsage(String bankAcctUsage) {
        this.bankAcctUsage = bankAcctUsage;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Uses the is-prefix form because the field is a primitive boolean, so bean tools expose it as
     * the property defaultAcct.
     */
    public boolean isDefaultAcct() {
        return defaultAcct;
    }

    public void setDefaultAcct(boolean defaultAcct) {
        this.defaultAcct = defaultAcct;
    }

    public Long getIdBankAccount() {
        return idBankAccount;
    }

    public void setIdBankAccount(Long idBankAccount) {
        this.idBankAccount = idBankAccount;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    /**
     * Returns null if setFastDdpVerified(null) was called, despite the FALSE default.
     */
    public Boolean getFastDdpVerified() {
        return fastDdpVerified;
    }

    public void setFastDdpVerified(Boolean fastDdpVerified) {
        this.fastDdpVerified = fastDdpVerified;
    }
}
