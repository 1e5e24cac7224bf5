/*
 * Mutable carrier of the values needed to create a category dictionary entry. Every field is a
 * String, set through a setter and read back through a getter, with no validation, defaults or
 * derived values, so an unset field simply reads as null.
 */
package me.andpay.apos.kam.service;

public class CreateCategoryDictRequest {

  private String categoryName;

  /**
   * The parent is held both as an id and as a name; the two are independent fields and nothing
   * here keeps them consistent.
   */
  private String fatherCategoryId;

  private String fatherCategoryName;

  private String accountBookTemplateName;

  /**
   * Owner is a single String here, whereas QueryCategoryDictRequest holds a Set of owners.
   */
  private String categoryOwner;

  
  private String categoryData;
  
  private String icon;

  // getter & setter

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

  public String getCategoryOwner() {

    return categoryOwner;
  }

  public void setCategoryOwner(String categoryOwner) {

    this.categoryOwner = categoryOwner;
  }

  public String getCategoryData() {
    return categoryData;
  }

  public void setCategoryData(String categoryData) {
    this.categoryData = categoryData;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

}
