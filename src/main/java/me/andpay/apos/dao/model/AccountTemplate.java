/*
 * Plain bean for one account template, a name and an icon, annotated for the AccountTemplate table
 * at version 1; the setters store values as given, with no checks.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

@TableName(name = "AccountTemplate", version = 1)
public class AccountTemplate {

  @ID
  @Column
  private String accountTemplateName;
  
  @Column
  private String accountTemplateIcon;

  public String getAccountTemplateName() {
    return accountTemplateName;
  }

  public void setAccountTemplateName(String accountTemplateName) {
    this.accountTemplateName = accountTemplateName;
  }

  public String getAccountTemplateIcon() {
    return accountTemplateIcon;
  }

  public void setAccountTemplateIcon(String accountTemplateIcon) {
    this.accountTemplateIcon = accountTemplateIcon;
  }

  @Override
  public String toString() {
    return "AccountTemplate{"
          + ", accountTemplateName='" + accountTemplateName + '\''
          + ", accountTemplateIcon='" + accountTemplateIcon + '\''
          + '}';
  }
}
