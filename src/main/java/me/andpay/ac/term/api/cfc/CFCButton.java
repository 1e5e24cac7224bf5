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

	public String getKey() {
		return key;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getName() {
		return name;
	}
}
