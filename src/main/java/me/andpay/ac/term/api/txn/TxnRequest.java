package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.util.Map;

public class TxnRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> extAttrs;

	private Map<String, String> rcsTunnelDatas;

	private String challengeCode;

	public Map<String, String> getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(Map<String, String> extAttrs) {
		this.extAttrs = extAttrs;
	}

	public Map<String, String> getRcsTunnelDatas() {
		return rcsTunnelDatas;
	}

	public void setRcsTunnelDatas(Map<String, String> rcsTunnelDatas) {
		this.rcsTunnelDatas = rcsTunnelDatas;
	}

	public String getChallengeCode() {
		return challengeCode;
	}

	public void setChallengeCode(String challengeCode) {
		this.challengeCode = challengeCode;
	}
}
