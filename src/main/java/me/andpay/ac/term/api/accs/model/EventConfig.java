/*
 * Holds one event configuration, as returned in lists by getLatestEventConfig. The type is a plain
 * bean with a getter and setter per field and no checks or logic. The event configs themselves
 * travel as an opaque configs string, and dataParseDef is likewise an unparsed string. All fields
 * default to null, zero or false until set.
 */
package me.andpay.ac.term.api.accs.model;

import java.util.Date;

public class EventConfig {
	private String eventAlias;
	private String eventName;
	/**
	 * As a primitive int, this reads 0 when unset, so an unset version cannot be told apart from
	 * version 0.
	 */
	private int configVersion;
	private String configs;
	/**
	 * The Date is stored and returned by reference, so a caller that changes it changes this
	 * object's value too.
	 */
	private Date updateTime;
	private String event;
	private String dataParseDef;
	/**
	 * A primitive boolean, so it reads false unless set to true.
	 */
	private boolean clforbid;

	public String getEventAlias() {
		return this.eventAlias;
	}

	public void setEventAlias(String eventAlias) {
		this.eventAlias = eventAlias;
	}

	public String getEventName() {
		return this.eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public int getConfigVersion() {
		return this.configVersion;
	}

	public void setConfigVersion(int configVersion) {
		this.configVersion = configVersion;
	}

	public String getConfigs() {
		return this.configs;
	}

	public void setConfigs(String configs) {
		this.configs = configs;
	}

	public String getEvent() {
		return this.event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getDataParseDef() {
		return this.dataParseDef;
	}

	public void setDataParseDef(String dataParseDef) {
		this.dataParseDef = dataParseDef;
	}

	public boolean isClforbid() {
		return this.clforbid;
	}

	public void setClforbid(boolean clforbid) {
		this.clforbid = clforbid;
	}

	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

}
