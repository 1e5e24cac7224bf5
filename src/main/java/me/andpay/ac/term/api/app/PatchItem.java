package me.andpay.ac.term.api.app;

import java.io.Serializable;

public class PatchItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private String signature;

	public String getUrl() {
		return url;
	}

	public String getSignature() {
		return signature;
	}
}
