package me.andpay.ac.term.api.cfc;

import java.io.Serializable;
import java.util.List;

public class CFCButton implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CFCButton> subBtns;

	private String key;

	private String type;

	private String url;

	private String msgType;

	private String msgContent;

	private String name;

	public List<CFCButton> getSubBtns() {
		return subBtns;
	}

	public void setSubBtns(List<CFCButton> subBtns) {
		this.subBtns = subBtns;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
