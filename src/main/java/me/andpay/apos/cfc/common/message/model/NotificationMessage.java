/*
 * Push-message payload that adds a foreground flag, a business serial number, a message UUID and
 * tgURL to BasePushMessage. AbstractPushMessageProcessor reads showFront and, when the app is in
 * the foreground after login, shows a notification only if it equals "1".
 */
package me.andpay.apos.cfc.common.message.model;

public class NotificationMessage extends BasePushMessage {

	//推送时APP是否处于前端：0否 1是
	private String showFront;

	//业务流水号
	private String bizRefNo;

	//消息UUID
	private String msgUUID;

	private String tgURL;
	
	public String getShowFront() {
		return showFront;
	}

	public void setShowFront(String showFront) {
		this.showFront = showFront;
	}

	public String getBizRefNo() {
		return bizRefNo;
	}

	public void setBizRefNo(String bizRefNo) {
		this.bizRefNo = bizRefNo;
	}

	public String getMsgUUID() {
		return msgUUID;
	}

	public void setMsgUUID(String msgUUID) {
		this.msgUUID = msgUUID;
	}

	public String getTgURL() {
		return tgURL;
	}

	public void setTgURL(String tgURL) {
		this.tgURL = tgURL;
	}
}
