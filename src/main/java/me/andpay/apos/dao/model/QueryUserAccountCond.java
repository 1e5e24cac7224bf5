/*
 * Condition for user accounts, filtering by owner, account name, account template and the hidden
 * flag. accountOwner is a Set, so one query can match several owners, while UserAccount itself
 * stores a single String owner per row.
 */
package me.andpay.apos.dao.model;

import java.util.Set;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryUserAccountCond extends Sorts {

    /**
     * 所属用户ID
     */
    @Expression
    private Set<String> accountOwner;

    /**
     * 账户名称
     */
    @Expression
    private String accountName;

    /**
     * 账户模板
     */
    @Expression
    private String accountTemplateName;

    /**
     * 账户是否隐藏
     */
    @Expression
    private Boolean hidden;

    public Set<String> getAccountOwner() {
        return accountOwner;
    }

    /**
     * Keeps the caller's Set reference rather than copying it.
     */
    public void setAccountOwner(Set<String> accountOwner) {
        this.accountOwner = accountOwner;
    }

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

    public Boolean getHidden() {
        return hidden;
    }

    /**
     * hidden is a Boolean rather than a boolean, so null leaves the flag unset while false is a
     * real value to filter on.
     */
    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }
}
