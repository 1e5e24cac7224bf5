package me.andpay.apos.tam.model;

import java.io.Serializable;

/**
 * 云闪付App下载参数（终端参数中的 JSON）
 */
public class UpwAppPara implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	private String url;

	private String outer;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOuter() {
		return outer;
	}

	public void setOuter(String outer) {
		this.outer = outer;
	}

}
