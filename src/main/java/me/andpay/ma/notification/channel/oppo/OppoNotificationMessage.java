package me.andpay.ma.notification.channel.oppo;

/**
 * A clicked OPPO notification's extras, handed on as the message's custom content JSON.
 */
public class OppoNotificationMessage {

	private String title;

	private String description;

	private String bizType;	//消息类型

	private String showFront;

	private String tgURL;

	private String msgUUID;

	private Long bizRefNo;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getShowFront() {
		return showFront;
	}

	public void setShowFront(String showFront) {
		this.showFront = showFront;
	}

	public String getTgURL() {
		return tgURL;
	}

	public void setTgURL(String tgURL) {
		this.tgURL = tgURL;
	}

	public String getMsgUUID() {
		return msgUUID;
	}

	public void setMsgUUID(String msgUUID) {
		this.msgUUID = msgUUID;
	}

	public Long getBizRefNo() {
		return bizRefNo;
	}

	public void setBizRefNo(Long bizRefNo) {
		this.bizRefNo = bizRefNo;
	}
}
