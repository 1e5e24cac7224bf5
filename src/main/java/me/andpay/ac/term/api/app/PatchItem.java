package me.andpay.ac.term.api.app;

import java.io.Serializable;

public class PatchItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private String signature;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
