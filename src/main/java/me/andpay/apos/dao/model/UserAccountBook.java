/*
 * Row type for the UserAccountBook table at schema version 1, keyed by the String accountBookId
 * marked @ID. Its five columns are plain Strings with getters and setters, and toString prints
 * them all. Unlike UserAccount, it does not implement Serializable, and its key is a String rather
 * than an Integer.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

@TableName(name = "UserAccountBook", version = 1)
public class UserAccountBook {
    /**
     * 账簿ID
     */
    @Column
    @ID
    private String accountBookId;

    /**
     * 账簿名称
     */
    @Column
    private String accountBookName;

    /**
     * 创建时间
     */
    @Column
    private String createTime;

    /**
     * 账簿模板名称
     */
    @Column
    private String accountBookTemplateName;

    /**
     * 账簿所属
     */
    @Column
    private String accountBookOwner;

    /**
     * The key is a String that callers must assign, since nothing in this class generates it.
     */
    public String getAccountBookId() {
        return accountBookId;
    }

    public void setAccountBookId(String accountBookId) {
        this.accountBookId = accountBookId;
    }

    public String getAccountBookName() {
        return accountBookName;
    }

    public void setAccountBookName(String accountBookName) {
        this.accountBookName = accountBookName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    /**
     * accountBookId is printed without quotes while the other four values are quoted, and a null
     * field prints as null.
     */
    @Override
    public String toString() {
        return "UserAccountBook{" +
                "accountBookId=" + accountBookId +
                ", accountBookName='" + accountBookName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", accountBookTemplateName='" + accountBookTemplateName + '\'' +
                ", accountBookOwner='" + accountBookOwner + '\'' +
                '}';
    }
}
