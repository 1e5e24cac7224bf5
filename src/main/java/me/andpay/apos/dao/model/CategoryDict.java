/*
 * Stores one category of an account book template: its own id and name, its parent's id and name,
 * a serial number, an icon, an owner, a create time and its level data as a string. The parent's
 * name is kept as a copy in each child row, so renaming the parent row does not change those
 * copies by itself. All fields are strings, set and read through plain accessors.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

@TableName(name = "CategoryDict", version = 1)
public class CategoryDict {
  @ID
  @Column
  private String categoryId;
  
  @Column
  private String categoryName;
  
  /**
   * This refers to another row's categoryId, and nothing here checks that the parent exists or
   * that the links form no cycle.
   */
  @Column
  private String fatherCategoryId;
  
  @Column
  private String fatherCategoryName;
  
  /**
   * The serial number is a String, so if it is compared as a String, "10" comes before "9".
   */
  @Column
  private String categorySN;
  
  @Column
  private String accountBookTemplateName;
  
  /**
   * category的层级数据
   */
  @Column
  private String categoryData;

  @Column
  private String createTime;

  @Column
  private String icon;   //分类图标
  
  @Column
  private String categoryOwner;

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

  public String getCategorySN() {
    return categorySN;
  }

  public void setCategorySN(String categorySN) {
    this.categorySN = categorySN;
  }

  public String getAccountBookTemplateName() {
    return accountBookTemplateName;
  }

  public void setAccountBookTemplateName(String accountBookTemplateName) {
    this.accountBookTemplateName = accountBookTemplateName;
  }

  public String getCategoryData() {
    return categoryData;
  }

  public void setCategoryData(String categoryData) {
    this.categoryData = categoryData;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getCategoryOwner() {
    return categoryOwner;
  }

  public void setCategoryOwner(String categoryOwner) {
    this.categoryOwner = categoryOwner;
  }
}
