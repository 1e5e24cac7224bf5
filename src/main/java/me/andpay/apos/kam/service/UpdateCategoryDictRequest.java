/*
 * Mutable carrier of the inputs for updating a category dictionary entry: an id, a name and an old
 * name, the parent's id and name, a template name and a single owner. All fields are Strings
 * stored and returned unchanged, with no validation.
 */
package me.andpay.apos.kam.service;

public class UpdateCategoryDictRequest {

  private String categoryId;

  private String categoryName;
  
  /**
   * oldCategoryName is separate from categoryName, so a request can carry two names at once;
   * nothing here compares them or requires them to differ.
   */
  private String oldCategoryName;

  private String fatherCategoryId;

  private String fatherCategoryName;

  private String accountBookTemplateName;

  /**
   * Owner is a single String, as in CreateCategoryDictRequest, not the Set used by
   * QueryCategoryDictRequest.
   */
  private String categoryOwner;
  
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

  

  public String getOldCategoryName() {
    return oldCategoryName;
  }



  public void setOldCategoryName(String oldCategoryName) {
    this.oldCategoryName = oldCategoryName;
  }



  public String getFatherCategoryId() {

    return fatherCategoryId;
  }

  public void setFatherCategoryId(String fatherCategoryId) {

    this.fatherCategoryId = fatherCategoryId;
  }

  public String getAccountBookTemplateName() {

    return accountBookTemplateName;
  }

  public void setAccountBookTemplateName(String accountBookTemplateName) {

    this.accountBookTemplateName = accountBookTemplateName;
  }

  public String getFatherCategoryName() {

    return fatherCategoryName;
  }

  public void setFatherCategoryName(String fatherCategoryName) {

    this.fatherCategoryName = fatherCategoryName;
  }

  public String getCategoryOwner() {

    return categoryOwner;
  }

  public void setCategoryOwner(String categoryOwner) {

    this.categoryOwner = categoryOwner;
  }


}
