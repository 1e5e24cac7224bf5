package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.util.Map;

public class RcsChallengeGiveupRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String challengeCode;

	private Map<String, String> rcsTunnelDatas;

	private String txnId;

	public String getChallengeCode() {
		return challengeCode;
	}

	public void setChallengeCode(String challengeCode) {
		this.challengeCode = challengeCode;
	}

	public Map<String, String> getRcsTunnelDatas() {
		return rcsTunnelDatas;
	}

	public void setRcsTunnelDatas(Map<String, String> rcsTunnelDatas) {
		this.rcsTunnelDatas = rcsTunnelDatas;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}
}
