package me.andpay.ac.term.api.ic;

import java.io.Serializable;
import java.util.Map;

public class ICCaPubKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> pubKeyData;

	private String expirationDate;

	private String idx;

	public Map<String, String> getPubKeyData() {
		return pubKeyData;
	}

	public void setPubKeyData(Map<String, String> pubKeyData) {
		this.pubKeyData = pubKeyData;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getIdx() {
		return idx;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}
}
