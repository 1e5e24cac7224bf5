package me.andpay.ac.term.api.txn;

import java.util.Date;

public class InquiryBalanceRequest extends TxnRequest {

	private static final long serialVersionUID = 1L;

	private String termTraceNo;

	private Date termTxnTime;

	private String cardNo;

	private String ksn;

	private String trackAll;

	private String trackRandomFactor;

	private String pinblock;

	private String pinEncryptAdditionData;

	private String pinEncryptMethod;

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public Date getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(Date termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getTrackAll() {
		return trackAll;
	}

	public void setTrackAll(String trackAll) {
		this.trackAll = trackAll;
	}

	public String getTrackRandomFactor() {
		return trackRandomFactor;
	}

	public void setTrackRandomFactor(String trackRandomFactor) {
		this.trackRandomFactor = trackRandomFactor;
	}

	public String getPinblock() {
		return pinblock;
	}

	public void setPinblock(String pinblock) {
		this.pinblock = pinblock;
	}

	public String getPinEncryptAdditionData() {
		return pinEncryptAdditionData;
	}

	public void setPinEncryptAdditionData(String pinEncryptAdditionData) {
		this.pinEncryptAdditionData = pinEncryptAdditionData;
	}

	public String getPinEncryptMethod() {
		return pinEncryptMethod;
	}

	public void setPinEncryptMethod(String pinEncryptMethod) {
		this.pinEncryptMethod = pinEncryptMethod;
	}
}
