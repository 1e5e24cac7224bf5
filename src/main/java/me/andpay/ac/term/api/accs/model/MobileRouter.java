package me.andpay.ac.term.api.accs.model;

import java.io.Serializable;
import java.util.Date;

public class MobileRouter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private String configs;

	private Date updateTime;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getConfigs() {
		return configs;
	}

	public void setConfigs(String configs) {
		this.configs = configs;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
