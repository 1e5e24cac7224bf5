package me.andpay.ac.term.api.base;

import java.io.Serializable;
import java.util.Map;

public class BizParaSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> bizParas;

	public Map<String, String> getBizParas() {
		return bizParas;
	}

	public void setBizParas(Map<String, String> bizParas) {
		this.bizParas = bizParas;
	}
}
