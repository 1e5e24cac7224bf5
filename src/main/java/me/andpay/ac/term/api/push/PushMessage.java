package me.andpay.ac.term.api.push;

import java.io.Serializable;

public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msgPackage;

	private String msgId;

	private String bizType;

	public String getMsgPackage() {
		return msgPackage;
	}

	public void setMsgPackage(String msgPackage) {
		this.msgPackage = msgPackage;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
}
