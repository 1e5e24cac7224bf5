package me.andpay.ac.term.api.ic;

import java.io.Serializable;
import java.util.Map;

public class ICAppPara implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> paraData;

	private String aid;

	public Map<String, String> getParaData() {
		return paraData;
	}

	public void setParaData(Map<String, String> paraData) {
		this.paraData = paraData;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
}
