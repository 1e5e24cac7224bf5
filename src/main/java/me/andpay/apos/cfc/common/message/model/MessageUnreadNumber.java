/*
 * Carries one unread-message count keyed by bizType and appId, and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair: CREATOR
 * rebuilds an instance by reading the fields back in the same order they were written.
 */
package me.andpay.apos.cfc.common.message.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageUnreadNumber implements Parcelable {
    private String bizType;
    private String appId;
    private Integer unreadMsgNumber;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Integer getUnreadMsgNumber() {
        return unreadMsgNumber;
    }

    public void setUnreadMsgNumber(Integer unreadMsgNumber) {
        this.unreadMsgNumber = unreadMsgNumber;
    }

    @Override
    public String toString() {
        return "MessageUnreadNumber{" +
                "bizType='" + bizType + '\'' +
                ", appId='" + appId + '\'' +
                ", unreadMsgNumber=" + unreadMsgNumber +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order bizType, appId, count must match the read order in the Parcel
        // constructor; reordering one side shifts every field that follows.
        dest.writeString(bizType);
        dest.writeString(appId);
        // writeInt unboxes the Integer, so unreadMsgNumber must be set to a non-null value before
        // the object is parceled.
        dest.writeInt(unreadMsgNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MessageUnreadNumber(Parcel in){
        this.bizType = in.readString();
        this.appId = in.readString();
        this.unreadMsgNumber = in.readInt();
    }

    public static final Parcelable.Creator<MessageUnreadNumber> CREATOR = new Creator<MessageUnreadNumber>() {
        @Override
        public MessageUnreadNumber[] newArray(int size) {
            return new MessageUnreadNumber[size];
        }

        @Override
        public MessageUnreadNumber createFromParcel(Parcel in) {
            return new MessageUnreadNumber(in);
        }
    };
}
