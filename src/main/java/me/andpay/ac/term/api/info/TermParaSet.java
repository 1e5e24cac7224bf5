package me.andpay.ac.term.api.info;

import java.io.Serializable;
import java.util.Map;

public class TermParaSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> termParas;

	private String configVersion;

	public Map<String, String> getTermParas() {
		return termParas;
	}

	public void setTermParas(Map<String, String> termParas) {
		this.termParas = termParas;
	}

	public String getConfigVersion() {
		return configVersion;
	}

	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}
}
