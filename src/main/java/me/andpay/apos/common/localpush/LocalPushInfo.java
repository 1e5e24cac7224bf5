/*
 * Notification message extended with what is needed to schedule and filter a local push: a delay
 * in seconds, a scenario id, and the party and login account the push is meant for. The manager
 * serialises it to JSON for the alarm intent, and the receiver parses it back.
 */
package me.andpay.apos.common.localpush;

import java.io.Serializable;

import me.andpay.apos.cfc.common.message.model.NotificationMessage;

/**
 * 本地推送信息
 */
public class LocalPushInfo extends NotificationMessage implements Serializable {


    /** 延迟的时间间隔，单位为秒 */
    private long pendingTime;

    /**推送消息的标识Id  */
    private String identifyId;

    /** 是否需要验证接收当前消息的用户 */
    private boolean needVerifyUser;

    /** 消息接收方PartyId */
    private String partyId;

    /** 消息接收方的登陆帐号 */
    private String user;


    /**
     * Seconds; the manager multiplies by 1000, and zero or a negative value fires at once.
     */
    public long getPendingTime() {
        return pendingTime;
    }

    public void setPendingTime(long pendingTime) {
        this.pendingTime = pendingTime;
    }

    /**
     * Its hash code becomes the PendingIntent request code, so pushes sharing an id replace each
     * other's alarm.
     */
    public String getIdentifyId() {
        return identifyId;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    /**
     * Reads and writes the inherited title field directly.
     */
    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    public boolean isNeedVerifyUser() {
        return needVerifyUser;
    }

    public void setNeedVerifyUser(boolean needVerifyUser) {
        this.needVerifyUser = needVerifyUser;
    }

    /**
     * Checked against the stored selected party id only when needVerifyUser is set; it is
     * dereferenced there, so it must be set whenever verification is requested.
     */
    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
