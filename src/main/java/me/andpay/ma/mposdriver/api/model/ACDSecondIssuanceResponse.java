package me.andpay.ma.mposdriver.api.model;

/**
 * IC卡二次发卡结果
 */
public class ACDSecondIssuanceResponse extends ACDBaseResult {

	private String txnId;
	private String responseIcCardTlvData;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getResponseIcCardTlvData() {
		return responseIcCardTlvData;
	}

	public void setResponseIcCardTlvData(String responseIcCardTlvData) {
		this.responseIcCardTlvData = responseIcCardTlvData;
	}
}
