/*
 * Mutable carrier of the criteria for looking up category dictionary entries: an id, a name, the
 * parent's id and name, a template name and a set of owners. Fields are stored and returned as
 * given, with no defaults or checks, so unset fields are null.
 */
package me.andpay.apos.kam.service;

import java.util.Set;

public class QueryCategoryDictRequest {

  private String categoryId;

  private String categoryName;

  private String fatherCategoryId;

  private String fatherCategoryName;

  private String accountBookTemplateName;

  /**
   * Owner is a Set, so one request can carry several owners, unlike the single owner String in
   * CreateCategoryDictRequest; the setter keeps the caller's Set reference rather than a copy.
   */
  private Set<String> categoryOwner;

  // getter & setter

  public String getCategoryId() {

    return categoryId;
  }

  public void setCategoryId(String categoryId) {

    this.categoryId = categoryId;
  }

  public String getCategoryName() {

    return categoryName;
  }

  public void setCategoryName(String categoryName) {

    this.categoryName = categoryName;
  }

  public String getFatherCategoryId() {

    return fatherCategoryId;
  }

  public void setFatherCategoryId(String fatherCategoryId) {

    this.fatherCategoryId = fatherCategoryId;
  }

  public String getFatherCategoryName() {

    return fatherCategoryName;
  }

  public void setFatherCategoryName(String fatherCategoryName) {

    this.fatherCategoryName = fatherCategoryName;
  }

  public String getAccountBookTemplateName() {

    return accountBookTemplateName;
  }

  public void setAccountBookTemplateName(String accountBookTemplateName) {

    this.accountBookTemplateName = accountBookTemplateName;
  }

  public Set<String> getCategoryOwner() {

    return categoryOwner;
  }

  public void setCategoryOwner(Set<String> categoryOwner) {

    this.categoryOwner = categoryOwner;
  }

}
