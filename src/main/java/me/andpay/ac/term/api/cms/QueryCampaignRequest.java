package me.andpay.ac.term.api.cms;

import java.io.Serializable;
import java.util.Set;

public class QueryCampaignRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String scenario;

	private int showNums;

	private Set<String> scenarios;

	private String brandCode;

	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public int getShowNums() {
		return showNums;
	}

	public void setShowNums(int showNums) {
		this.showNums = showNums;
	}

	public Set<String> getScenarios() {
		return scenarios;
	}

	public void setScenarios(Set<String> scenarios) {
		this.scenarios = scenarios;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
}
