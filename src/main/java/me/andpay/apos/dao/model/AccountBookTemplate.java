/*
 * Holds one account book template as a plain bean: a name, an icon, a description and two strings
 * of expense and earning types, annotated for the AccountBookTemplate table at version 1. Callers
 * fill it through the setters and read it through the getters, and nothing is computed or checked,
 * so any field may stay null.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

@TableName(name = "AccountBookTemplate", version = 1)
public class AccountBookTemplate {

  @ID
  @Column
  private String accountBookTemplateName;
  
  @Column
  private String accountBookTemplateIcon;
  
  @Column
  private String accountBookTemplateDesc;
  
  @Column
  private String expenseTypes;
  
  @Column
  private String earningTypes;

  public String getAccountBookTemplateName() {
    return accountBookTemplateName;
  }

  public void setAccountBookTemplateName(String accountBookTemplateName) {
    this.accountBookTemplateName = accountBookTemplateName;
  }

  public String getAccountBookTemplateIcon() {
    return accountBookTemplateIcon;
  }

  public void setAccountBookTemplateIcon(String accountBookTemplateIcon) {
    this.accountBookTemplateIcon = accountBookTemplateIcon;
  }

  public String getAccountBookTemplateDesc() {
    return accountBookTemplateDesc;
  }

  public void setAccountBookTemplateDesc(String accountBookTemplateDesc) {
    this.accountBookTemplateDesc = accountBookTemplateDesc;
  }

  public String getExpenseTypes() {
    return expenseTypes;
  }

  public void setExpenseTypes(String expenseTypes) {
    this.expenseTypes = expenseTypes;
  }

  public String getEarningTypes() {
    return earningTypes;
  }

  public void setEarningTypes(String earningTypes) {
    this.earningTypes = earningTypes;
  }

  @Override
  public String toString() {
    // The name, icon and description are wrapped in single quotes, expenseTypes and earningTypes
    // are printed bare, and a null field prints as null.
    return "AccountBookTemplate{"
        + ", accountBookTemplateName='" + accountBookTemplateName + '\''
        + ", accountBookTemplateIcon='" + accountBookTemplateIcon + '\''
        + ", accountBookTemplateDesc='" + accountBookTemplateDesc + '\''
        + ", expenseTypes=" + expenseTypes
        + ", earningTypes=" + earningTypes
        + '}';
  }
}
