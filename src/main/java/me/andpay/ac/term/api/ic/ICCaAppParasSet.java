package me.andpay.ac.term.api.ic;

import java.io.Serializable;
import java.util.List;

public class ICCaAppParasSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version;

	private List<ICAppPara> icAppParas;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<ICAppPara> getIcAppParas() {
		return icAppParas;
	}

	public void setIcAppParas(List<ICAppPara> icAppParas) {
		this.icAppParas = icAppParas;
	}
}
