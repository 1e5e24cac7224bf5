/*
 * Keeps a per-party record of first and most recent transaction IDs and times, grouped by several
 * channel names and by D0 and T1 variants, plus first and most recent login details and a creation
 * time. It is a plain serializable bean: no method reads any field other than its own, so the
 * fields are the only shared state, and callers decide which groups to fill and in what order.
 * Bean Validation annotations cap the ID strings at 32 characters and require crtTime, but they
 * take effect only when a validator is run on an instance. The setters accept any value, including
 * null, and Date values are stored and returned by reference.
 */
package me.andpay.ac.term.api.txn.party;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Twenty groups of four fields share one shape: a first transaction ID and time, then a lastest ID
 * and time. There is one overall group, three groups (plain, D0, T1) each for Acq, Wechat, Alipay,
 * Fastpay, UPWpay and QQWallet, and one Ccr group. No constructor is declared, so Java supplies a
 * public no-arg one, and every field starts null until a setter fills it.
 */
public class PartyStatistic implements Serializable {

    /**
     * Java serialization compares this value with the one in the class that reads the stream.
     * Changing it makes previously serialized instances fail to load with InvalidClassException.
     * Adding fields under the same value is tolerated, and fields missing from the stream are left
     * at their defaults.
     */
    private static final long serialVersionUID = 1L;

    @Size(max = 32)
    private String partyId;

    /**
     * The ID and time fields of a group are independent. Setting firstTxnId does not touch
     * firstTxnTime, and nothing checks that firstTxnTime comes before lastestTxnTime, so the
     * caller has to keep each pair consistent.
     */
    @Size(max = 32)
    private String firstTxnId;

    /**
     * No time field carries an annotation, so any Date or null passes validation.
     */
    private Date firstTxnTime;

    /**
     * The lastest spelling is part of the bean property name (getLastestTxnId, setLastestTxnId).
     * Any name-based mapping must use this spelling as it stands, while the Ccr group further down
     * uses latest.
     */
    @Size(max = 32)
    private String lastestTxnId;

    private Date lastestTxnTime;

    /**
     * The per-channel groups start here. Each channel has a plain group followed by a D0 group and
     * a T1 group of identical shape. The class never derives the plain group from the D0 or T1
     * groups, so each of the three is filled separately.
     */
    @Size(max = 32)
    private String firstAcqTxnId;

    private Date firstAcqTxnTime;

    @Size(max = 32)
    private String lastestAcqTxnId;

    private Date lastestAcqTxnTime;

    /**
     * The D0 group for Acq uses the same 32-character cap on both its IDs as the plain group.
     */
    @Size(max = 32)
    private String firstAcqD0TxnId;

    private Date firstAcqD0TxnTime;

    @Size(max = 32)
    private String lastestAcqD0TxnId;

    private Date lastestAcqD0TxnTime;

    /**
     * The T1 group for Acq closes the three-group block that the later channels repeat in the same
     * order.
     */
    @Size(max = 32)
    private String firstAcqT1TxnId;

    private Date firstAcqT1TxnTime;

    @Size(max = 32)
    private String lastestAcqT1TxnId;

    private Date lastestAcqT1TxnTime;

    /**
     * Wechat repeats the Acq layout exactly: plain, then D0, then T1, each with first and lastest
     * ID and time.
     */
    @Size(max = 32)
    private String firstWechatTxnId;

    private Date firstWechatTxnTime;

    @Size(max = 32)
    private String lastestWechatTxnId;

    private Date lastestWechatTxnTime;

    @Size(max = 32)
    private String firstWechatD0TxnId;

    private Date firstWechatD0TxnTime;

    @Size(max = 32)
    private String lastestWechatD0TxnId;

    private Date lastestWechatD0TxnTime;

    @Size(max = 32)
    private String firstWechatT1TxnId;

    private Date firstWechatT1TxnTime;

    @Size(max = 32)
    private String lastestWechatT1TxnId;

    private Date lastestWechatT1TxnTime;

    /**
     * Alipay follows the same three-group layout. Its fields are independent of the Wechat fields
     * even if one transaction could be relevant to both.
     */
    @Size(max = 32)
    private String firstAlipayTxnId;

    private Date firstAlipayTxnTime;

    @Size(max = 32)
    private String lastestAlipayTxnId;

    private Date lastestAlipayTxnTime;

    @Size(max = 32)
    private String firstAlipayD0TxnId;

    private Date firstAlipayD0TxnTime;

    @Size(max = 32)
    private String lastestAlipayD0TxnId;

    private Date lastestAlipayD0TxnTime;

    @Size(max = 32)
    private String firstAlipayT1TxnId;

    private Date firstAlipayT1TxnTime;

    @Size(max = 32)
    private String lastestAlipayT1TxnId;

    private Date lastestAlipayT1TxnTime;

    /**
     * Fastpay follows the same three-group layout.
     */
    @Size(max = 32)
    private String firstFastpayTxnId;

    private Date firstFastpayTxnTime;

    @Size(max = 32)
    private String lastestFastpayTxnId;

    private Date lastestFastpayTxnTime;

    @Size(max = 32)
    private String firstFastpayD0TxnId;

    private Date firstFastpayD0TxnTime;

    @Size(max = 32)
    private String lastestFastpayD0TxnId;

    private Date lastestFastpayD0TxnTime;

    @Size(max = 32)
    private String firstFastpayT1TxnId;

    private Date firstFastpayT1TxnTime;

    @Size(max = 32)
    private String lastestFastpayT1TxnId;

    private Date lastestFastpayT1TxnTime;

    /**
     * UPWpay keeps its capital letters in every accessor, such as getFirstUPWpayTxnId. Because the
     * second letter of FirstUPWpayTxnId is lowercase, the JavaBeans property name comes out as
     * firstUPWpayTxnId, matching the field.
     */
    @Size(max = 32)
    private String firstUPWpayTxnId;

    private Date firstUPWpayTxnTime;

    @Size(max = 32)
    private String lastestUPWpayTxnId;

    private Date lastestUPWpayTxnTime;

    @Size(max = 32)
    private String firstUPWpayD0TxnId;

    private Date firstUPWpayD0TxnTime;

    @Size(max = 32)
    private String lastestUPWpayD0TxnId;

    private Date lastestUPWpayD0TxnTime;

    @Size(max = 32)
    private String firstUPWpayT1TxnId;

    private Date firstUPWpayT1TxnTime;

    @Size(max = 32)
    private String lastestUPWpayT1TxnId;

    private Date lastestUPWpayT1TxnTime;

    /**
     * QQWallet is the last channel with the three-group layout.
     */
    @Size(max = 32)
    private String firstQQWalletTxnId;

    private Date firstQQWalletTxnTime;

    @Size(max = 32)
    private String lastestQQWalletTxnId;

    private Date lastestQQWalletTxnTime;

    @Size(max = 32)
    private String firstQQWalletD0TxnId;

    private Date firstQQWalletD0TxnTime;

    @Size(max = 32)
    private String lastestQQWalletD0TxnId;

    private Date lastestQQWalletD0TxnTime;

    @Size(max = 32)
    private String firstQQWalletT1TxnId;

    private Date firstQQWalletT1TxnTime;

    @Size(max = 32)
    private String lastestQQWalletT1TxnId;

    private Date lastestQQWalletT1TxnTime;

    /**
     * Ccr has only one group, with no D0 or T1 variant. Its most recent pair uses the latest
     * spelling, so its accessors are getLatestCcrTxnId and getLatestCcrTxnTime, not Lastest.
     */
    @Size(max = 32)
    private String firstCcrTxnId;

    private Date firstCcrTxnTime;

    /**
     * The 32-character cap applies here as on every other transaction ID, including the one in the
     * spelling-differing Ccr pair.
     */
    @Size(max = 32)
    private String latestCcrTxnId;

    private Date latestCcrTxnTime;

    private Date firstLoginTime;
    private String firstLoginDeviceId;
    private String firstLoginUserName;
    /**
     * The lastest login fields are not compared with the first login fields. A record can hold a
     * lastestLoginTime earlier than firstLoginTime if callers set them that way.
     */
    private Date lastestLoginTime;
    private String lastestLoginDeviceId;
    private String lastestLoginUserName;

    @NotNull
    private Date crtTime;


    /**
     * This getter, like every getter here, returns the field as stored, which is null if its
     * setter was never called.
     */
    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    /**
     * Getters and setters for all transaction groups follow the field order down to QQWallet; the
     * Ccr accessors come later, after the login accessors.
     */
    public String getFirstTxnId() {
        return firstTxnId;
    }

    public void setFirstTxnId(String firstTxnId) {
        this.firstTxnId = firstTxnId;
    }

    /**
     * Returns the stored Date reference, not a copy. A caller that changes it with setTime also
     * changes this object's state.
     */
    public Date getFirstTxnTime() {
        return firstTxnTime;
    }

    /**
     * The caller's Date reference is kept, so a Date object reused by the caller is shared with
     * this instance. Later changes to that object show through getFirstTxnTime.
     */
    public void setFirstTxnTime(Date firstTxnTime) {
        this.firstTxnTime = firstTxnTime;
    }

    public String getLastestTxnId() {
        return lastestTxnId;
    }

    public void setLastestTxnId(String lastestTxnId) {
        this.lastestTxnId = lastestTxnId;
    }

    /**
     * Returns the reference kept by setLastestTxnTime, with the same sharing as the first-time
     * getter.
     */
    public Date getLastestTxnTime() {
        return lastestTxnTime;
    }

    public void setLastestTxnTime(Date lastestTxnTime) {
        this.lastestTxnTime = lastestTxnTime;
    }

    /**
     * The Acq accessors read and write only the Acq fields. Nothing here updates the overall first
     * or lastest fields when an Acq value is set.
     */
    public String getFirstAcqTxnId() {
        return firstAcqTxnId;
    }

    public void setFirstAcqTxnId(String firstAcqTxnId) {
        this.firstAcqTxnId = firstAcqTxnId;
    }

    public Date getFirstAcqTxnTime() {
        return firstAcqTxnTime;
    }

    public void setFirstAcqTxnTime(Date firstAcqTxnTime) {
        this.firstAcqTxnTime = firstAcqTxnTime;
    }

    public String getLastestAcqTxnId() {
        return lastestAcqTxnId;
    }

    public void setLastestAcqTxnId(String lastestAcqTxnId) {
        this.lastestAcqTxnId = lastestAcqTxnId;
    }

    public Date getLastestAcqTxnTime() {
        return lastestAcqTxnTime;
    }

    public void setLastestAcqTxnTime(Date lastestAcqTxnTime) {
        this.lastestAcqTxnTime = lastestAcqTxnTime;
    }

    /**
     * The D0 accessors are separate from the plain Acq accessors. Setting a D0 ID leaves
     * firstAcqTxnId as it was.
     */
    public String getFirstAcqD0TxnId() {
        return firstAcqD0TxnId;
    }

    public void setFirstAcqD0TxnId(String firstAcqD0TxnId) {
        this.firstAcqD0TxnId = firstAcqD0TxnId;
    }

    public Date getFirstAcqD0TxnTime() {
        return firstAcqD0TxnTime;
    }

    public void setFirstAcqD0TxnTime(Date firstAcqD0TxnTime) {
        this.firstAcqD0TxnTime = firstAcqD0TxnTime;
    }

    public String getLastestAcqD0TxnId() {
        return lastestAcqD0TxnId;
    }

    public void setLastestAcqD0TxnId(String lastestAcqD0TxnId) {
        this.lastestAcqD0TxnId = lastestAcqD0TxnId;
    }

    public Date getLastestAcqD0TxnTime() {
        return lastestAcqD0TxnTime;
    }

    public void setLastestAcqD0TxnTime(Date lastestAcqD0TxnTime) {
        this.lastestAcqD0TxnTime = lastestAcqD0TxnTime;
    }

    public String getFirstAcqT1TxnId() {
        return firstAcqT1TxnId;
    }

    public void setFirstAcqT1TxnId(String firstAcqT1TxnId) {
        this.firstAcqT1TxnId = firstAcqT1TxnId;
    }

    public Date getFirstAcqT1TxnTime() {
        return firstAcqT1TxnTime;
    }

    public void setFirstAcqT1TxnTime(Date firstAcqT1TxnTime) {
        this.firstAcqT1TxnTime = firstAcqT1TxnTime;
    }

    public String getLastestAcqT1TxnId() {
        return lastestAcqT1TxnId;
    }

    public void setLastestAcqT1TxnId(String lastestAcqT1TxnId) {
        this.lastestAcqT1TxnId = lastestAcqT1TxnId;
    }

    public Date getLastestAcqT1TxnTime() {
        return lastestAcqT1TxnTime;
    }

    public void setLastestAcqT1TxnTime(Date lastestAcqT1TxnTime) {
        this.lastestAcqT1TxnTime = lastestAcqT1TxnTime;
    }

    /**
     * The Wechat accessors mirror the Acq accessors one for one, with no cross-field logic.
     */
    public String getFirstWechatTxnId() {
        return firstWechatTxnId;
    }

    public void setFirstWechatTxnId(String firstWechatTxnId) {
        this.firstWechatTxnId = firstWechatTxnId;
    }

    public Date getFirstWechatTxnTime() {
        return firstWechatTxnTime;
    }

    public void setFirstWechatTxnTime(Date firstWechatTxnTime) {
        this.firstWechatTxnTime = firstWechatTxnTime;
    }

    public String getLastestWechatTxnId() {
        return lastestWechatTxnId;
    }

    public void setLastestWechatTxnId(String lastestWechatTxnId) {
        this.lastestWechatTxnId = lastestWechatTxnId;
    }

    public Date getLastestWechatTxnTime() {
        return lastestWechatTxnTime;
    }

    public void setLastestWechatTxnTime(Date lastestWechatTxnTime) {
        this.lastestWechatTxnTime = lastestWechatTxnTime;
    }

    public String getFirstWechatD0TxnId() {
        return firstWechatD0TxnId;
    }

    public void setFirstWechatD0TxnId(String firstWechatD0TxnId) {
        this.firstWechatD0TxnId = firstWechatD0TxnId;
    }

    public Date getFirstWechatD0TxnTime() {
        return firstWechatD0TxnTime;
    }

    public void setFirstWechatD0TxnTime(Date firstWechatD0TxnTime) {
        this.firstWechatD0TxnTime = firstWechatD0TxnTime;
    }

    public String getLastestWechatD0TxnId() {
        return lastestWechatD0TxnId;
    }

    public void setLastestWechatD0TxnId(String lastestWechatD0TxnId) {
        this.lastestWechatD0TxnId = lastestWechatD0TxnId;
    }

    public Date getLastestWechatD0TxnTime() {
        return lastestWechatD0TxnTime;
    }

    public void setLastestWechatD0TxnTime(Date lastestWechatD0TxnTime) {
        this.lastestWechatD0TxnTime = lastestWechatD0TxnTime;
    }

    public String getFirstWechatT1TxnId() {
        return firstWechatT1TxnId;
    }

    public void setFirstWechatT1TxnId(String firstWechatT1TxnId) {
        this.firstWechatT1TxnId = firstWechatT1TxnId;
    }

    public Date getFirstWechatT1TxnTime() {
        return firstWechatT1TxnTime;
    }

    public void setFirstWechatT1TxnTime(Date firstWechatT1TxnTime) {
        this.firstWechatT1TxnTime = firstWechatT1TxnTime;
    }

    public String getLastestWechatT1TxnId() {
        return lastestWechatT1TxnId;
    }

    public void setLastestWechatT1TxnId(String lastestWechatT1TxnId) {
        this.lastestWechatT1TxnId = lastestWechatT1TxnId;
    }

    public Date getLastestWechatT1TxnTime() {
        return lastestWechatT1TxnTime;
    }

    public void setLastestWechatT1TxnTime(Date lastestWechatT1TxnTime) {
        this.lastestWechatT1TxnTime = lastestWechatT1TxnTime;
    }

    /**
     * The Alipay accessors follow the same pattern: a plain field read or write with no
     * validation.
     */
    public String getFirstAlipayTxnId() {
        return firstAlipayTxnId;
    }

    public void setFirstAlipayTxnId(String firstAlipayTxnId) {
        this.firstAlipayTxnId = firstAlipayTxnId;
    }

    public Date getFirstAlipayTxnTime() {
        return firstAlipayTxnTime;
    }

    public void setFirstAlipayTxnTime(Date firstAlipayTxnTime) {
        this.firstAlipayTxnTime = firstAlipayTxnTime;
    }

    public String getLastestAlipayTxnId() {
        return lastestAlipayTxnId;
    }

    public void setLastestAlipayTxnId(String lastestAlipayTxnId) {
        this.lastestAlipayTxnId = lastestAlipayTxnId;
    }

    public Date getLastestAlipayTxnTime() {
        return lastestAlipayTxnTime;
    }

    public void setLastestAlipayTxnTime(Date lastestAlipayTxnTime) {
        this.lastestAlipayTxnTime = lastestAlipayTxnTime;
    }

    public String getFirstAlipayD0TxnId() {
        return firstAlipayD0TxnId;
    }

    public void setFirstAlipayD0TxnId(String firstAlipayD0TxnId) {
        this.firstAlipayD0TxnId = firstAlipayD0TxnId;
    }

    public Date getFirstAlipayD0TxnTime() {
        return firstAlipayD0TxnTime;
    }

    public void setFirstAlipayD0TxnTime(Date firstAlipayD0TxnTime) {
        this.firstAlipayD0TxnTime = firstAlipayD0TxnTime;
    }

    public String getLastestAlipayD0TxnId() {
        return lastestAlipayD0TxnId;
    }

    public void setLastestAlipayD0TxnId(String lastestAlipayD0TxnId) {
        this.lastestAlipayD0TxnId = lastestAlipayD0TxnId;
    }

    public Date getLastestAlipayD0TxnTime() {
        return lastestAlipayD0TxnTime;
    }

    public void setLastestAlipayD0TxnTime(Date lastestAlipayD0TxnTime) {
        this.lastestAlipayD0TxnTime = lastestAlipayD0TxnTime;
    }

    public String getFirstAlipayT1TxnId() {
        return firstAlipayT1TxnId;
    }

    public void setFirstAlipayT1TxnId(String firstAlipayT1TxnId) {
        this.firstAlipayT1TxnId = firstAlipayT1TxnId;
    }

    public Date getFirstAlipayT1TxnTime() {
        return firstAlipayT1TxnTime;
    }

    public void setFirstAlipayT1TxnTime(Date firstAlipayT1TxnTime) {
        this.firstAlipayT1TxnTime = firstAlipayT1TxnTime;
    }

    public String getLastestAlipayT1TxnId() {
        return lastestAlipayT1TxnId;
    }

    public void setLastestAlipayT1TxnId(String lastestAlipayT1TxnId) {
        this.lastestAlipayT1TxnId = lastestAlipayT1TxnId;
    }

    public Date getLastestAlipayT1TxnTime() {
        return lastestAlipayT1TxnTime;
    }

    public void setLastestAlipayT1TxnTime(Date lastestAlipayT1TxnTime) {
        this.lastestAlipayT1TxnTime = lastestAlipayT1TxnTime;
    }

    /**
     * The Fastpay accessors follow the same pattern.
     */
    public String getFirstFastpayTxnId() {
        return firstFastpayTxnId;
    }

    public void setFirstFastpayTxnId(String firstFastpayTxnId) {
        this.firstFastpayTxnId = firstFastpayTxnId;
    }

    public Date getFirstFastpayTxnTime() {
        return firstFastpayTxnTime;
    }

    public void setFirstFastpayTxnTime(Date firstFastpayTxnTime) {
        this.firstFastpayTxnTime = firstFastpayTxnTime;
    }

    public String getLastestFastpayTxnId() {
        return lastestFastpayTxnId;
    }

    public void setLastestFastpayTxnId(String lastestFastpayTxnId) {
        this.lastestFastpayTxnId = lastestFastpayTxnId;
    }

    public Date getLastestFastpayTxnTime() {
        return lastestFastpayTxnTime;
    }

    public void setLastestFastpayTxnTime(Date lastestFastpayTxnTime) {
        this.lastestFastpayTxnTime = lastestFastpayTxnTime;
    }

    public String getFirstFastpayD0TxnId() {
        return firstFastpayD0TxnId;
    }

    public void setFirstFastpayD0TxnId(String firstFastpayD0TxnId) {
        this.firstFastpayD0TxnId = firstFastpayD0TxnId;
    }

    public Date getFirstFastpayD0TxnTime() {
        return firstFastpayD0TxnTime;
    }

    public void setFirstFastpayD0TxnTime(Date firstFastpayD0TxnTime) {
        this.firstFastpayD0TxnTime = firstFastpayD0TxnTime;
    }

    public String getLastestFastpayD0TxnId() {
        return lastestFastpayD0TxnId;
    }

    public void setLastestFastpayD0TxnId(String lastestFastpayD0TxnId) {
        this.lastestFastpayD0TxnId = lastestFastpayD0TxnId;
    }

    public Date getLastestFastpayD0TxnTime() {
        return lastestFastpayD0TxnTime;
    }

    public void setLastestFastpayD0TxnTime(Date lastestFastpayD0TxnTime) {
        this.lastestFastpayD0TxnTime = lastestFastpayD0TxnTime;
    }

    public String getFirstFastpayT1TxnId() {
        return firstFastpayT1TxnId;
    }

    public void setFirstFastpayT1TxnId(String firstFastpayT1TxnId) {
        this.firstFastpayT1TxnId = firstFastpayT1TxnId;
    }

    public Date getFirstFastpayT1TxnTime() {
        return firstFastpayT1TxnTime;
    }

    public void setFirstFastpayT1TxnTime(Date firstFastpayT1TxnTime) {
        this.firstFastpayT1TxnTime = firstFastpayT1TxnTime;
    }

    public String getLastestFastpayT1TxnId() {
        return lastestFastpayT1TxnId;
    }

    public void setLastestFastpayT1TxnId(String lastestFastpayT1TxnId) {
        this.lastestFastpayT1TxnId = lastestFastpayT1TxnId;
    }

    public Date getLastestFastpayT1TxnTime() {
        return lastestFastpayT1TxnTime;
    }

    public void setLastestFastpayT1TxnTime(Date lastestFastpayT1TxnTime) {
        this.lastestFastpayT1TxnTime = lastestFastpayT1TxnTime;
    }

    /**
     * The UPWpay accessor names keep the field's capitalisation, so name-based lookups must match
     * it exactly.
     */
    public String getFirstUPWpayTxnId() {
        return firstUPWpayTxnId;
    }

    public void setFirstUPWpayTxnId(String firstUPWpayTxnId) {
        this.firstUPWpayTxnId = firstUPWpayTxnId;
    }

    public Date getFirstUPWpayTxnTime() {
        return firstUPWpayTxnTime;
    }

    public void setFirstUPWpayTxnTime(Date firstUPWpayTxnTime) {
        this.firstUPWpayTxnTime = firstUPWpayTxnTime;
    }

    public String getLastestUPWpayTxnId() {
        return lastestUPWpayTxnId;
    }

    public void setLastestUPWpayTxnId(String lastestUPWpayTxnId) {
        this.lastestUPWpayTxnId = lastestUPWpayTxnId;
    }

    public Date getLastestUPWpayTxnTime() {
        return lastestUPWpayTxnTime;
    }

    public void setLastestUPWpayTxnTime(Date lastestUPWpayTxnTime) {
        this.lastestUPWpayTxnTime = lastestUPWpayTxnTime;
    }

    public String getFirstUPWpayD0TxnId() {
        return firstUPWpayD0TxnId;
    }

    public void setFirstUPWpayD0TxnId(String firstUPWpayD0TxnId) {
        this.firstUPWpayD0TxnId = firstUPWpayD0TxnId;
    }

    public Date getFirstUPWpayD0TxnTime() {
        return firstUPWpayD0TxnTime;
    }

    public void setFirstUPWpayD0TxnTime(Date firstUPWpayD0TxnTime) {
        this.firstUPWpayD0TxnTime = firstUPWpayD0TxnTime;
    }

    public String getLastestUPWpayD0TxnId() {
        return lastestUPWpayD0TxnId;
    }

    public void setLastestUPWpayD0TxnId(String lastestUPWpayD0TxnId) {
        this.lastestUPWpayD0TxnId = lastestUPWpayD0TxnId;
    }

    public Date getLastestUPWpayD0TxnTime() {
        return lastestUPWpayD0TxnTime;
    }

    public void setLastestUPWpayD0TxnTime(Date lastestUPWpayD0TxnTime) {
        this.lastestUPWpayD0TxnTime = lastestUPWpayD0TxnTime;
    }

    public String getFirstUPWpayT1TxnId() {
        return firstUPWpayT1TxnId;
    }

    public void setFirstUPWpayT1TxnId(String firstUPWpayT1TxnId) {
        this.firstUPWpayT1TxnId = firstUPWpayT1TxnId;
    }

    public Date getFirstUPWpayT1TxnTime() {
        return firstUPWpayT1TxnTime;
    }

    public void setFirstUPWpayT1TxnTime(Date firstUPWpayT1TxnTime) {
        this.firstUPWpayT1TxnTime = firstUPWpayT1TxnTime;
    }

    public String getLastestUPWpayT1TxnId() {
        return lastestUPWpayT1TxnId;
    }

    public void setLastestUPWpayT1TxnId(String lastestUPWpayT1TxnId) {
        this.lastestUPWpayT1TxnId = lastestUPWpayT1TxnId;
    }

    public Date getLastestUPWpayT1TxnTime() {
        return lastestUPWpayT1TxnTime;
    }

    public void setLastestUPWpayT1TxnTime(Date lastestUPWpayT1TxnTime) {
        this.lastestUPWpayT1TxnTime = lastestUPWpayT1TxnTime;
    }

    /**
     * The QQWallet accessors are the last of the channel accessors before the login group.
     */
    public String getFirstQQWalletTxnId() {
        return firstQQWalletTxnId;
    }

    public void setFirstQQWalletTxnId(String firstQQWalletTxnId) {
        this.firstQQWalletTxnId = firstQQWalletTxnId;
    }

    public Date getFirstQQWalletTxnTime() {
        return firstQQWalletTxnTime;
    }

    public void setFirstQQWalletTxnTime(Date firstQQWalletTxnTime) {
        this.firstQQWalletTxnTime = firstQQWalletTxnTime;
    }

    public String getLastestQQWalletTxnId() {
        return lastestQQWalletTxnId;
    }

    public void setLastestQQWalletTxnId(String lastestQQWalletTxnId) {
        this.lastestQQWalletTxnId = lastestQQWalletTxnId;
    }

    public Date getLastestQQWalletTxnTime() {
        return lastestQQWalletTxnTime;
    }

    public void setLastestQQWalletTxnTime(Date lastestQQWalletTxnTime) {
        this.lastestQQWalletTxnTime = lastestQQWalletTxnTime;
    }

    public String getFirstQQWalletD0TxnId() {
        return firstQQWalletD0TxnId;
    }

    public void setFirstQQWalletD0TxnId(String firstQQWalletD0TxnId) {
        this.firstQQWalletD0TxnId = firstQQWalletD0TxnId;
    }

    public Date getFirstQQWalletD0TxnTime() {
        return firstQQWalletD0TxnTime;
    }

    public void setFirstQQWalletD0TxnTime(Date firstQQWalletD0TxnTime) {
        this.firstQQWalletD0TxnTime = firstQQWalletD0TxnTime;
    }

    public String getLastestQQWalletD0TxnId() {
        return lastestQQWalletD0TxnId;
    }

    public void setLastestQQWalletD0TxnId(String lastestQQWalletD0TxnId) {
        this.lastestQQWalletD0TxnId = lastestQQWalletD0TxnId;
    }

    public Date getLastestQQWalletD0TxnTime() {
        return lastestQQWalletD0TxnTime;
    }

    public void setLastestQQWalletD0TxnTime(Date lastestQQWalletD0TxnTime) {
        this.lastestQQWalletD0TxnTime = lastestQQWalletD0TxnTime;
    }

    public String getFirstQQWalletT1TxnId() {
        return firstQQWalletT1TxnId;
    }

    public void setFirstQQWalletT1TxnId(String firstQQWalletT1TxnId) {
        this.firstQQWalletT1TxnId = firstQQWalletT1TxnId;
    }

    public Date getFirstQQWalletT1TxnTime() {
        return firstQQWalletT1TxnTime;
    }

    public void setFirstQQWalletT1TxnTime(Date firstQQWalletT1TxnTime) {
        this.firstQQWalletT1TxnTime = firstQQWalletT1TxnTime;
    }

    public String getLastestQQWalletT1TxnId() {
        return lastestQQWalletT1TxnId;
    }

    public void setLastestQQWalletT1TxnId(String lastestQQWalletT1TxnId) {
        this.lastestQQWalletT1TxnId = lastestQQWalletT1TxnId;
    }

    public Date getLastestQQWalletT1TxnTime() {
        return lastestQQWalletT1TxnTime;
    }

    public void setLastestQQWalletT1TxnTime(Date lastestQQWalletT1TxnTime) {
        this.lastestQQWalletT1TxnTime = lastestQQWalletT1TxnTime;
    }

    /**
     * Returns null until setFirstLoginTime is called. No method fills the login fields from the
     * transaction fields.
     */
    public Date getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(Date firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public String getFirstLoginDeviceId() {
        return firstLoginDeviceId;
    }

    /**
     * The device ID is stored as given, with no length cap from validation and no format check.
     */
    public void setFirstLoginDeviceId(String firstLoginDeviceId) {
        this.firstLoginDeviceId = firstLoginDeviceId;
    }

    public String getFirstLoginUserName() {
        return firstLoginUserName;
    }

    /**
     * The user name is stored as given. An empty string and null both pass validation, since the
     * field has no constraint.
     */
    public void setFirstLoginUserName(String firstLoginUserName) {
        this.firstLoginUserName = firstLoginUserName;
    }

    public Date getLastestLoginTime() {
        return lastestLoginTime;
    }

    /**
     * This setter does not compare the new time with firstLoginTime or with the stored value, so
     * an older login time can overwrite a newer one.
     */
    public void setLastestLoginTime(Date lastestLoginTime) {
        this.lastestLoginTime = lastestLoginTime;
    }

    public String getLastestLoginDeviceId() {
        return lastestLoginDeviceId;
    }

    public void setLastestLoginDeviceId(String lastestLoginDeviceId) {
        this.lastestLoginDeviceId = lastestLoginDeviceId;
    }

    public String getLastestLoginUserName() {
        return lastestLoginUserName;
    }

    public void setLastestLoginUserName(String lastestLoginUserName) {
        this.lastestLoginUserName = lastestLoginUserName;
    }

    /**
     * The Ccr accessors sit after the login accessors, although the Ccr fields are declared before
     * the login fields. Declaration order does not change bean behaviour.
     */
    public String getFirstCcrTxnId() {
        return firstCcrTxnId;
    }

    public void setFirstCcrTxnId(String firstCcrTxnId) {
        this.firstCcrTxnId = firstCcrTxnId;
    }

    public Date getFirstCcrTxnTime() {
        return firstCcrTxnTime;
    }

    public void setFirstCcrTxnTime(Date firstCcrTxnTime) {
        this.firstCcrTxnTime = firstCcrTxnTime;
    }

    /**
     * Uses the latest spelling, unlike every other most-recent accessor, so a generic loop
     * building names from a Lastest prefix would miss the Ccr pair.
     */
    public String getLatestCcrTxnId() {
        return latestCcrTxnId;
    }

    public void setLatestCcrTxnId(String latestCcrTxnId) {
        this.latestCcrTxnId = latestCcrTxnId;
    }

    /**
     * Returns the shared Date reference kept by setLatestCcrTxnTime.
     */
    public Date getLatestCcrTxnTime() {
        return latestCcrTxnTime;
    }

    public void setLatestCcrTxnTime(Date latestCcrTxnTime) {
        this.latestCcrTxnTime = latestCcrTxnTime;
    }

    public Date getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(Date crtTime) {
        this.crtTime = crtTime;
    }
}
