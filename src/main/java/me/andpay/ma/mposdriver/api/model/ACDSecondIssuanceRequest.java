/*
 * Carries the data for a second issuance step: a transaction id, the IC card's TLV data and an
 * autoCode value, in public fields that the accessors also reach; toString lists autoCode first.
 */
package me.andpay.ma.mposdriver.api.model;

public class ACDSecondIssuanceRequest {
	public String txnId;
	public String icCardTlvData;
	public String autoCode;
	public String getTxnId() {
		return txnId;
	}
	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}
	public String getIcCardTlvData() {
		return icCardTlvData;
	}
	public void setIcCardTlvData(String icCardTlvData) {
		this.icCardTlvData = icCardTlvData;
	}
	public String getAutoCode() {
		return autoCode;
	}
	public void setAutoCode(String autoCode) {
		this.autoCode = autoCode;
	}
	@Override
	public String toString() {
		return "ACDSecondIssuanceRequest{autoCode='" + autoCode
				+ "', icCardTlvData='" + icCardTlvData + "', txnId='" + txnId + "'}";
	}
}
