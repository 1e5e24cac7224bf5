package me.andpay.apos.scm.model;

/**
 * One protocol of the protocol list: its display name and the page url.
 */
public class ProtocolModel {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
