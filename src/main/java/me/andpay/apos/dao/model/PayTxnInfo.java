package me.andpay.apos.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.txn.data.TermTxnRecord;
import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.ma.sqlite.core.convert.BigDecimalConverter;
import me.andpay.ti.util.AttachmentItem;

/**
 * 本机记录的交易（交易查询、签名、补签使用）
 */
@TableName(name = "PayTxnInfo", version = 1)
public class PayTxnInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@ID
	@Column
	private Integer idTxn;

	@Column
	private String txnId;

	@Column
	private String txnType;

	@Column
	private String txnTypeDesc;

	@Column
	private String txnStatus;

	@Column
	private String txnFlag;

	@Column
	private String txnFlagMessage;

	@Column
	private String txnTime;

	@Column
	private String termTxnTime;

	@Column
	private String termTraceNo;

	@Column
	private String termBatchNo;

	@Column(dataConverter = BigDecimalConverter.class)
	private BigDecimal salesAmt;

	@Column
	private String salesCur;

	@Column(dataConverter = BigDecimalConverter.class)
	private BigDecimal refundAmt;

	@Column
	private Boolean isRefundEnable;

	@Column
	private String shortPan;

	@Column
	private String cardOrg;

	@Column
	private String cardType;

	@Column
	private String issuerId;

	@Column
	private String issuerName;

	@Column
	private String bankAuthNo;

	@Column
	private String refNo;

	@Column
	private String respCode;

	@Column
	private String respMsg;

	@Column
	private String merchantId;

	@Column
	private String merchantName;

	@Column
	private String deviceId;

	@Column
	private String txnPartyId;

	@Column
	private String txnPartyName;

	@Column
	private String operNo;

	@Column
	private String operName;

	@Column
	private String memo;

	@Column
	private String exTraceNO;

	@Column
	private String txnAddress;

	@Column
	private Double specLatitude;

	@Column
	private Double specLongitude;

	@Column
	private String specCoordType;

	@Column
	private Double latitude;

	@Column
	private Double longitude;

	@Column
	private String signPic;

	@Column
	private String signPicPath;

	@Column
	private String tranPic;

	@Column
	private String tranPicPath;

	@Column
	private String txnVoucherUrl;

	@Column
	private String collectMethod;

	@Column
	private String systemId;

	@Column
	private Boolean iccTxn;

	@Column
	private Boolean isICCardTxn;

	@Column
	private String updateTime;

	@Column
	private String cardNo;

	@Column
	private String challengeCode;

	/**
	 * 以下字段只随序列化的交易传递，不存入表中
	 */
	private Date crtTime;

	private List<String> txnTags;

	private List<AttachmentItem> attachmentItems;

	private TermTxnRecord termTxnRecord;

	public Integer getIdTxn() {
		return idTxn;
	}

	public void setIdTxn(Integer idTxn) {
		this.idTxn = idTxn;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTxnTypeDesc() {
		return txnTypeDesc;
	}

	public void setTxnTypeDesc(String txnTypeDesc) {
		this.txnTypeDesc = txnTypeDesc;
	}

	public String getTxnStatus() {
		return txnStatus;
	}

	public void setTxnStatus(String txnStatus) {
		this.txnStatus = txnStatus;
	}

	public String getTxnFlag() {
		return txnFlag;
	}

	public void setTxnFlag(String txnFlag) {
		this.txnFlag = txnFlag;
	}

	public String getTxnFlagMessage() {
		return txnFlagMessage;
	}

	public void setTxnFlagMessage(String txnFlagMessage) {
		this.txnFlagMessage = txnFlagMessage;
	}

	public String getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(String txnTime) {
		this.txnTime = txnTime;
	}

	public String getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(String termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public String getTermBatchNo() {
		return termBatchNo;
	}

	public void setTermBatchNo(String termBatchNo) {
		this.termBatchNo = termBatchNo;
	}

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public String getSalesCur() {
		return salesCur;
	}

	public void setSalesCur(String salesCur) {
		this.salesCur = salesCur;
	}

	public BigDecimal getRefundAmt() {
		return refundAmt;
	}

	public void setRefundAmt(BigDecimal refundAmt) {
		this.refundAmt = refundAmt;
	}

	public Boolean getIsRefundEnable() {
		return isRefundEnable;
	}

	public void setIsRefundEnable(Boolean isRefundEnable) {
		this.isRefundEnable = isRefundEnable;
	}

	public String getShortPan() {
		return shortPan;
	}

	public void setShortPan(String shortPan) {
		this.shortPan = shortPan;
	}

	public String getCardOrg() {
		return cardOrg;
	}

	public void setCardOrg(String cardOrg) {
		this.cardOrg = cardOrg;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getBankAuthNo() {
		return bankAuthNo;
	}

	public void setBankAuthNo(String bankAuthNo) {
		this.bankAuthNo = bankAuthNo;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getTxnPartyId() {
		return txnPartyId;
	}

	public void setTxnPartyId(String txnPartyId) {
		this.txnPartyId = txnPartyId;
	}

	public String getTxnPartyName() {
		return txnPartyName;
	}

	public void setTxnPartyName(String txnPartyName) {
		this.txnPartyName = txnPartyName;
	}

	public String getOperNo() {
		return operNo;
	}

	public void setOperNo(String operNo) {
		this.operNo = operNo;
	}

	public String getOperName() {
		return operName;
	}

	public void setOperName(String operName) {
		this.operName = operName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getExTraceNO() {
		return exTraceNO;
	}

	public void setExTraceNO(String exTraceNO) {
		this.exTraceNO = exTraceNO;
	}

	public String getTxnAddress() {
		return txnAddress;
	}

	public void setTxnAddress(String txnAddress) {
		this.txnAddress = txnAddress;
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

	public String getSpecCoordType() {
		return specCoordType;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getSignPic() {
		return signPic;
	}

	public void setSignPic(String signPic) {
		this.signPic = signPic;
	}

	public String getSignPicPath() {
		return signPicPath;
	}

	public void setSignPicPath(String signPicPath) {
		this.signPicPath = signPicPath;
	}

	public String getTranPic() {
		return tranPic;
	}

	public void setTranPic(String tranPic) {
		this.tranPic = tranPic;
	}

	public String getTranPicPath() {
		return tranPicPath;
	}

	public void setTranPicPath(String tranPicPath) {
		this.tranPicPath = tranPicPath;
	}

	public String getTxnVoucherUrl() {
		return txnVoucherUrl;
	}

	public void setTxnVoucherUrl(String txnVoucherUrl) {
		this.txnVoucherUrl = txnVoucherUrl;
	}

	public String getCollectMethod() {
		return collectMethod;
	}

	public void setCollectMethod(String collectMethod) {
		this.collectMethod = collectMethod;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public Boolean getIccTxn() {
		return iccTxn;
	}

	public void setIccTxn(Boolean iccTxn) {
		this.iccTxn = iccTxn;
	}

	public Boolean getIsICCardTxn() {
		return isICCardTxn;
	}

	public void setIsICCardTxn(Boolean isICCardTxn) {
		this.isICCardTxn = isICCardTxn;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getChallengeCode() {
		return challengeCode;
	}

	public void setChallengeCode(String challengeCode) {
		this.challengeCode = challengeCode;
	}

	public Date getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Date crtTime) {
		this.crtTime = crtTime;
	}

	public List<String> getTxnTags() {
		return txnTags;
	}

	public void setTxnTags(List<String> txnTags) {
		this.txnTags = txnTags;
	}

	public List<AttachmentItem> getAttachmentItems() {
		return attachmentItems;
	}

	public void setAttachmentItems(List<AttachmentItem> attachmentItems) {
		this.attachmentItems = attachmentItems;
	}

	public TermTxnRecord getTermTxnRecord() {
		return termTxnRecord;
	}

	public void setTermTxnRecord(TermTxnRecord termTxnRecord) {
		this.termTxnRecord = termTxnRecord;
	}
}
