package me.andpay.ac.term.api.cfc;

import java.io.Serializable;

public class CFCMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msgType;

	private String msgContent;

	private String date;

	private String from;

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
}
