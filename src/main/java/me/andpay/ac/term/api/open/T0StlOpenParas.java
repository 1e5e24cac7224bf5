package me.andpay.ac.term.api.open;

import java.io.Serializable;
import java.util.Map;

public class T0StlOpenParas implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> stlAccountParas;

	public Map<String, String> getStlAccountParas() {
		return stlAccountParas;
	}

	public void setStlAccountParas(Map<String, String> stlAccountParas) {
		this.stlAccountParas = stlAccountParas;
	}
}
