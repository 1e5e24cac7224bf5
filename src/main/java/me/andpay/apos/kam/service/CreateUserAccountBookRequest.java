/*
 * Mutable carrier of the three String inputs for UserAccountBookService.createUserAccountBook: a
 * book name, a template name and an owner. Values are stored and returned unchanged with no
 * validation, so unset fields read as null.
 */
package me.andpay.apos.kam.service;

public class CreateUserAccountBookRequest {

  private String accountBookName;

  private String accountBookTemplateName;

  private String accountBookOwner;

  // getter & setter

  public String getAccountBookName() {

    return accountBookName;
  }

  public void setAccountBookName(String accountBookName) {

    this.accountBookName = accountBookName;
  }

  public String getAccountBookTemplateName() {

    return accountBookTemplateName;
  }

  public void setAccountBookTemplateName(String accountBookTemplateName) {

    this.accountBookTemplateName = accountBookTemplateName;
  }

  public String getAccountBookOwner() {

    return accountBookOwner;
  }

  public void setAccountBookOwner(String accountBookOwner) {

    this.accountBookOwner = accountBookOwner;
  }

}
