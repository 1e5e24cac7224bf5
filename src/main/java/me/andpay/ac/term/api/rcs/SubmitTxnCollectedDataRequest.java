package me.andpay.ac.term.api.rcs;

import java.io.Serializable;
import java.util.Map;

public class SubmitTxnCollectedDataRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> refData;

	public void setRefData(Map<String,String> refData) {
		this.refData = refData;
	}
}
