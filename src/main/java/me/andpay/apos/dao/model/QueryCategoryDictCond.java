/*
 * Query condition for category dictionary entries, filtering by category id and name, father
 * category id and name, account book template name, and owner. All six fields are marked
 * @Expression, and the class adds only getters and setters to Sorts.
 */
package me.andpay.apos.dao.model;

import java.util.Set;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryCategoryDictCond extends Sorts {

    @Expression
    private String categoryId;

    @Expression
    private String categoryName;

    @Expression
    private String fatherCategoryId;

    @Expression
    private String fatherCategoryName;

    @Expression
    private String accountBookTemplateName;

    /**
     * categoryOwner is the only field typed as a Set, so one condition can carry several owner
     * values, while each of the other fields holds a single String.
     */
    @Expression
    private Set<String> categoryOwner;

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

    /**
     * The setter keeps the caller's Set reference rather than a copy, so later changes to that set
     * show through getCategoryOwner.
     */
    public void setCategoryOwner(Set<String> categoryOwner) {
        this.categoryOwner = categoryOwner;
    }
}
