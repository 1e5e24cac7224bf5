/*
 * Carries the result for a single event from obtainEventConfig. It has the same eight fields as
 * EventConfig, with identical types, and uses plain getters and setters with no validation.
 * Converting between the two types means copying each field by hand, because neither type
 * references the other.
 */
package me.andpay.ac.term.api.accs.model;

import java.util.Date;

public class EventConfigInfoResult {
	private String event;
	private String eventName;
	private String eventAlias;

	private String dataParseDef;

	/**
	 * Reads 0 when unset, since it is a primitive int.
	 */
	private int configVersion;

	/**
	 * Reads false unless set, since it is a primitive boolean.
	 */
	private boolean clforbid;
	
	private String configs;
	/**
	 * Stored and returned by reference, not copied.
	 */
	private Date updateTime;

	public String getEvent() {
		return event;
	}


	public void setEvent(String event) {
		this.event = event;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventAlias() {
		return eventAlias;
	}

	public void setEventAlias(String eventAlias) {
		this.eventAlias = eventAlias;
	}

	public String getDataParseDef() {
		return dataParseDef;
	}

	public void setDataParseDef(String dataParseDef) {
		this.dataParseDef = dataParseDef;
	}

	public int getConfigVersion() {
		return configVersion;
	}

	public void setConfigVersion(int configVersion) {
		this.configVersion = configVersion;
	}

	public boolean isClforbid() {
		return clforbid;
	}

	public void setClforbid(boolean clforbid) {
		this.clforbid = clforbid;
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
