package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TxnCardStatsRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> extAttrs;

	private String shortCardNo;

	private List<TxnLabel> txnLabels;

	private String cardNoToken;

	public Map<String, String> getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(Map<String, String> extAttrs) {
		this.extAttrs = extAttrs;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}

	public List<TxnLabel> getTxnLabels() {
		return txnLabels;
	}

	public void setTxnLabels(List<TxnLabel> txnLabels) {
		this.txnLabels = txnLabels;
	}

	public String getCardNoToken() {
		return cardNoToken;
	}

	public void setCardNoToken(String cardNoToken) {
		this.cardNoToken = cardNoToken;
	}
}
