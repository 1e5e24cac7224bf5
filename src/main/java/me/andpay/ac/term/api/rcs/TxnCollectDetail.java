package me.andpay.ac.term.api.rcs;

import java.io.Serializable;
import java.util.Map;

public class TxnCollectDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> collectTunnels;

	public Map<String, String> getCollectTunnels() {
		return collectTunnels;
	}

	public void setCollectTunnels(Map<String, String> collectTunnels) {
		this.collectTunnels = collectTunnels;
	}
}
