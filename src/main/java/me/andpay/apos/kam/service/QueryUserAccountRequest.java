/*
 * Criteria for UserAccountService.queryUserAccounts: an account name, a template name, a set of
 * owners and a hidden flag, all stored and returned unchanged.
 */
package me.andpay.apos.kam.service;

import java.util.Set;

public class QueryUserAccountRequest {

  private String accountName;

  private String accountTemplateName;

  private Set<String> accountOwner;
  
  /**
   * hidden is a boxed Boolean, so besides true and false it can be null when never set.
   */
  private Boolean hidden;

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

  public Set<String> getAccountOwner() {

    return accountOwner;
  }

  public void setAccountOwner(Set<String> accountOwner) {

    this.accountOwner = accountOwner;
  }

  public Boolean getHidden() {
    return hidden;
  }

  public void setHidden(Boolean hidden) {
    this.hidden = hidden;
  }
  
}
