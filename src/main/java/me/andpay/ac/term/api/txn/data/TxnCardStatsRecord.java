package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class TxnCardStatsRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> extAttrs;

	private String shortCardNo;

	private Collection<?> txnLabels;

	private String cardNoToken;

	public Map<String,String> getExtAttrs() {
		return extAttrs;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public Collection<?> getTxnLabels() {
		return txnLabels;
	}

	public String getCardNoToken() {
		return cardNoToken;
	}
}
