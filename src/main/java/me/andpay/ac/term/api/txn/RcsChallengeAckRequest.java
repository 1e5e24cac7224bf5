package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.util.Map;

public class RcsChallengeAckRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String challengeCode;

	private String txnId;

	private Map<String, String> rcsTunnelDatas;

	public String getChallengeCode() {
		return challengeCode;
	}

	public void setChallengeCode(String challengeCode) {
		this.challengeCode = challengeCode;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public Map<String, String> getRcsTunnelDatas() {
		return rcsTunnelDatas;
	}

	public void setRcsTunnelDatas(Map<String, String> rcsTunnelDatas) {
		this.rcsTunnelDatas = rcsTunnelDatas;
	}
}
