package me.andpay.ac.term.api.txn;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PurchaseRequest extends TxnRequest {

	private static final long serialVersionUID = 1L;

	private String txnType;

	private String termTraceNo;

	private String specCoordType;

	private String salesCur;

	private String productCode;

	private Date termTxnTime;

	private String serviceEntryMode;

	private List<String> attachmentTypes;

	private Double specLatitude;

	private Double specLongitude;

	private String location;

	private BigDecimal salesAmt;

	private String receiptNo;

	private String cardNo;

	private String extTraceNo;

	private String pinblock;

	private String pinEncryptAdditionData;

	private String pinEncryptMethod;

	private String track2;

	private String ksn;

	private String trackAll;

	private String trackRandomFactor;

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public String getSpecCoordType() {
		return specCoordType;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public String getSalesCur() {
		return salesCur;
	}

	public void setSalesCur(String salesCur) {
		this.salesCur = salesCur;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Date getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(Date termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public String getServiceEntryMode() {
		return serviceEntryMode;
	}

	public void setServiceEntryMode(String serviceEntryMode) {
		this.serviceEntryMode = serviceEntryMode;
	}

	public List<String> getAttachmentTypes() {
		return attachmentTypes;
	}

	public void setAttachmentTypes(List<String> attachmentTypes) {
		this.attachmentTypes = attachmentTypes;
	}

	public Double getSpecLatitude() {
		return specLatitude;
	}

	public void setSpecLatitude(Double specLatitude) {
		this.specLatitude = specLatitude;
	}

	public Double getSpecLongitude() {
		return specLongitude;
	}

	public void setSpecLongitude(Double specLongitude) {
		this.specLongitude = specLongitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getExtTraceNo() {
		return extTraceNo;
	}

	public void setExtTraceNo(String extTraceNo) {
		this.extTraceNo = extTraceNo;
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

	public String getTrack2() {
		return track2;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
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
}
