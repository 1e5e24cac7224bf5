package me.andpay.ac.term.api.pcr;

import java.io.Serializable;

public class PCRHtmlInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String htmlUrl;

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
}
