/*
 * Describes one page display entry, returned by the page display config queries either in a list
 * or grouped in a map. Resource, click and extra data are held as opaque strings that this type
 * never parses. It is a plain bean with no logic.
 */
package me.andpay.ac.term.api.accs.model;

public class PageDisplayConfig {
	/**
	 * A boxed Long, so an unset id stays null, unlike priority.
	 */
	private Long configId;
	private String bizName;

	private String resConfig;
	private String clickConfig;
	/**
	 * A primitive int, so it reads 0 when unset; nothing here orders entries by it.
	 */
	private int priority;
	private String scenario;
	private String templateName;
	private String extData;

	public Long getConfigId() {
		return configId;
	}

	public void setConfigId(Long configId) {
		this.configId = configId;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getResConfig() {
		return resConfig;
	}

	public void setResConfig(String resConfig) {
		this.resConfig = resConfig;
	}

	public String getClickConfig() {
		return clickConfig;
	}

	public void setClickConfig(String clickConfig) {
		this.clickConfig = clickConfig;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

}
