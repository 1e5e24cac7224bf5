/*
 * Mutable carrier of the inputs for UserAccountService.createUserAccount: the account's name,
 * owner and template name, a starting balance, and four further String details. Each setter stores
 * its argument and each getter returns it, with no checks or defaults, so any unset field reads as
 * null.
 */
package me.andpay.apos.kam.service;

import java.math.BigDecimal;

public class CreateUserAccountRequest {

  private String accountName;

  private String accountOwner;

  private String accountTemplateName;

  /**
   * Balance is a BigDecimal so amounts stay exact; nothing here rejects null or negative values.
   */
  private BigDecimal accountBalance;

  /**
   * The remaining String fields have no format check; cardNo is kept as text rather than a number,
   * so leading zeros survive.
   */
  private String cardNo;

  private String issueName;

  private String netCompanyName;

  private String netAccount;

  // getter & setter

  public BigDecimal getAccountBalance() {

    return accountBalance;
  }

  public void setAccountBalance(BigDecimal accountBalance) {

    this.accountBalance = accountBalance;
  }

  public String getAccountName() {

    return accountName;
  }

  public void setAccountName(String accountName) {

    this.accountName = accountName;
  }

  public String getAccountOwner() {

    return accountOwner;
  }

  public void setAccountOwner(String accountOwner) {

    this.accountOwner = accountOwner;
  }

  public String getAccountTemplateName() {

    return accountTemplateName;
  }

  public void setAccountTemplateName(String accountTemplateName) {

    this.accountTemplateName = accountTemplateName;
  }

  public String getCardNo() {

    return cardNo;
  }

  public void setCardNo(String cardNo) {

    this.cardNo = cardNo;
  }

  public String getIssueName() {

    return issueName;
  }

  public void setIssueName(String issueName) {

    this.issueName = issueName;
  }

  public String getNetCompanyName() {

    return netCompanyName;
  }

  public void setNetCompanyName(String netCompanyName) {

    this.netCompanyName = netCompanyName;
  }

  public String getNetAccount() {

    return netAccount;
  }

  public void setNetAccount(String netAccount) {

    this.netAccount = netAccount;
  }

}
