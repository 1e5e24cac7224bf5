package me.andpay.ac.term.api.mb.test.model;

import java.io.Serializable;
import java.util.Map;

public class ABTestExperimentBook implements Serializable {

	private static final long serialVersionUID = 1L;

	private String experimentAction;

	private String experimentTraceNo;

	private String environmentTraceNo;

	private Map<String, String> environmentParameterMap;

	public String getExperimentAction() {
		return experimentAction;
	}

	public void setExperimentAction(String experimentAction) {
		this.experimentAction = experimentAction;
	}

	public String getExperimentTraceNo() {
		return experimentTraceNo;
	}

	public void setExperimentTraceNo(String experimentTraceNo) {
		this.experimentTraceNo = experimentTraceNo;
	}

	public String getEnvironmentTraceNo() {
		return environmentTraceNo;
	}

	public void setEnvironmentTraceNo(String environmentTraceNo) {
		this.environmentTraceNo = environmentTraceNo;
	}

	public Map<String, String> getEnvironmentParameterMap() {
		return environmentParameterMap;
	}

	public void setEnvironmentParameterMap(Map<String, String> environmentParameterMap) {
		this.environmentParameterMap = environmentParameterMap;
	}
}
