package me.andpay.ac.term.api.ic;

import java.io.Serializable;
import java.util.List;

public class ICCaPubKeySet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version;

	private List<ICCaPubKey> icCaPubKeys;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<ICCaPubKey> getIcCaPubKeys() {
		return icCaPubKeys;
	}

	public void setIcCaPubKeys(List<ICCaPubKey> icCaPubKeys) {
		this.icCaPubKeys = icCaPubKeys;
	}
}
