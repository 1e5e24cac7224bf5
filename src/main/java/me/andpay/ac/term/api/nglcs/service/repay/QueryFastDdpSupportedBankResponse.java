package me.andpay.ac.term.api.nglcs.service.repay;

import java.io.Serializable;
import java.util.Map;

public class QueryFastDdpSupportedBankResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> banks;

	public Map<String, String> getBanks() {
		return banks;
	}

	public void setBanks(Map<String, String> banks) {
		this.banks = banks;
	}
}
