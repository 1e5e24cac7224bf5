package me.andpay.ac.term.api.vas.txn;

import java.io.Serializable;
import java.util.Map;

public class VasTxnResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	private String respCode;

	private String respMessage;

	private String vasTxnType;

	private String txnId;

	private Map<String, String> txnResponseContentObj;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public String getVasTxnType() {
		return vasTxnType;
	}

	public void setVasTxnType(String vasTxnType) {
		this.vasTxnType = vasTxnType;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public Map<String, String> getTxnResponseContentObj() {
		return txnResponseContentObj;
	}

	public void setTxnResponseContentObj(Map<String, String> txnResponseContentObj) {
		this.txnResponseContentObj = txnResponseContentObj;
	}
}
