/*
 * Row type for the UserAccount table, declared at schema version 1 through @TableName. idAccount
 * is the @ID column and every other field is a @Column. accountBalance is the only column that
 * routes through BigDecimalConverter. The class implements Serializable with a fixed
 * serialVersionUID, and toString prints every field. QueryUserAccountCond filters on the owner,
 * name, template and hidden columns declared here.
 */
package me.andpay.apos.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.ma.sqlite.core.convert.BigDecimalConverter;

@TableName(name = "UserAccount", version = 1)
public class UserAccount implements Serializable {

    /**
     * Pinned to 1L, so serialized instances stay readable across builds as long as the fields
     * remain compatible. Changing this value makes earlier serialized forms fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 账户ID
     */
    @ID
    @Column
    private Integer idAccount;

    /**
     * 账户名称
     */
    @Column
    private String accountName;

    /**
     * 账户余额
     */
    @Column(dataConverter = BigDecimalConverter.class)
    private BigDecimal accountBalance;

    /**
     * 账户模板
     */
    @Column
    private String accountTemplateName;

    /**
     * 创建时间
     */
    @Column
    private String createTime;

    /**
     * 所属用户ID
     */
    @Column
    private String accountOwner;

    /**
     * 所属第三方支付名称
     */
    @Column
    private String netCompanyName;

    /**
     * 银行卡号（显示用）
     */
    @Column
    private String cardNo;

    /**
     * 银行名称
     */
    @Column
    private String issueName;

    /**
     * 账户是否隐藏
     */
    @Column
    private Boolean hidden;

    /**
     * 网络支付账号
     */
    @Column
    private String netAccount;

    /**
     * Boxed, so an account built in code returns null here until an id is set.
     */
    public Integer getIdAccount() {
        return idAccount;
    }

    public void setIdAccount(Integer idAccount) {
        this.idAccount = idAccount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public BigDecimal getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(BigDecimal accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccountTemplateName() {
        return accountTemplateName;
    }

    public void setAccountTemplateName(String accountTemplateName) {
        this.accountTemplateName = accountTemplateName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAccountOwner() {
        return accountOwner;
    }

    public void setAccountOwner(String accountOwner) {
        this.accountOwner = accountOwner;
    }

    public String getNetCompanyName() {
        return netCompanyName;
    }

    public void setNetCompanyName(String netCompanyName) {
        this.netCompanyName = netCompanyName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public String getNetAccount() {
        return netAccount;
    }

    public void setNetAccount(String netAccount) {
        this.netAccount = netAccount;
    }

    /**
     * Builds a one-line dump of every field. The values from accountName through issueName are
     * wrapped in single quotes, idAccount and accountBalance are not, and any null field prints as
     * null.
     */
    @Override
    public String toString() {
        return "UserAccount{" +
                "idAccount=" + idAccount +
                ", accountName='" + accountName + '\'' +
                ", accountBalance=" + accountBalance +
                ", accountTemplateName='" + accountTemplateName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", accountOwner='" + accountOwner + '\'' +
                ", netCompanyName='" + netCompanyName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", issueName='" + issueName + '\'' +
                ", hidden=" + hidden + '\'' +
                ", netAccount=" + netAccount + '}';
    }

    /**
     * Static accessor that returns the constant 1L and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
