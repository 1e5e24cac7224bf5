/*
 * Request bean carrying what an operation on one resource needs: its id, app id and app
 * introduction, developer id, name, search keys and creation time. It holds no logic beyond
 * getters, setters and a text form for logging.
 */
package me.andpay.af.res.req;

import java.util.Date;

public class ResourceOperRequest {
	
	private Long idResource;
	
	private String appId;
	
	private String appIntroduce;
	
	/**
	 * Spelled cfcPartyId here while CFCResource uses cfaPartyId, so copying by property name
	 * between the two does not carry this field.
	 */
	private String cfcPartyId;
	
	private String resName;
	
	private String searchKeys;
	
	private Date crtTime;

	public Long getIdResource() {
		return idResource;
	}

	public void setIdResource(Long idResource) {
		this.idResource = idResource;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCfcPartyId() {
		return cfcPartyId;
	}

	public void setCfcPartyId(String cfcPartyId) {
		this.cfcPartyId = cfcPartyId;
	}



	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public Date getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Date crtTime) {
		this.crtTime = crtTime;
	}

	public String getSearchKeys() {
		return searchKeys;
	}

	public void setSearchKeys(String searchKeys) {
		this.searchKeys = searchKeys;
	}

	/**
	 * The text form leaves out appIntroduce, so logged requests never show the introduction text.
	 */
	@Override
	public String toString() {
		return "ResourceOperRequest [idResource=" + idResource + ", appId="
				+ appId + ", cfcPartyId=" + cfcPartyId + ", resName=" + resName
				+ ", searchKeys=" + searchKeys + ", crtTime=" + crtTime + "]";
	}

	public String getAppIntroduce() {
		return appIntroduce;
	}

	public void setAppIntroduce(String appIntroduce) {
		this.appIntroduce = appIntroduce;
	}
	
}
