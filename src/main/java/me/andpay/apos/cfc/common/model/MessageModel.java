package me.andpay.apos.cfc.common.model;

import java.io.Serializable;

/**
 * 一条消息: the fields of the CFCMessage it was read from, its ids and its parsed content.
 */
public class MessageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msgId;
	private Integer localMsgId;
	private String msgType;
	private String msgContent;
	private String date;
	private String from;
	private MessageContent content;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public Integer getLocalMsgId() {
		return localMsgId;
	}

	public void setLocalMsgId(Integer localMsgId) {
		this.localMsgId = localMsgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public MessageContent getContent() {
		return content;
	}

	public void setContent(MessageContent content) {
		this.content = content;
	}

}
