package me.andpay.ac.term.api.txn;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.ti.util.AttachmentItem;

public class PurchaseResponse extends TxnResponse {

	private static final long serialVersionUID = 1L;

	private BigDecimal txnFee;

	private BigDecimal salesAmt;

	private String issuerName;

	private String settleValueDateMessage;

	private String settleValueDate;

	private String shortCardNo;

	private String encCardNo;

	private Date termTxnTime;

	private String txnVoucherUrl;

	private String txnVoucherUrl2;

	private String txnVoucherUrl2Type;

	private String respMessage;

	private String termTraceNo;

	private String challengeCode;

	private String challengeRefData;

	private String txnVoucherUrlType;

	private List<AttachmentItem> attachmentItems;

	private boolean signTxnFlag;

	private String merchantId;

	private String merchantName;

	private String txnTypeMessage;

	private String txnFlag;

	private String txnFlagMessage;

	private Date txnTime;

	private String refNo;

	private String authCode;

	private String terminalId;

	public BigDecimal getTxnFee() {
		return txnFee;
	}

	public void setTxnFee(BigDecimal txnFee) {
		this.txnFee = txnFee;
	}

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getSettleValueDateMessage() {
		return settleValueDateMessage;
	}

	public void setSettleValueDateMessage(String settleValueDateMessage) {
		this.settleValueDateMessage = settleValueDateMessage;
	}

	public String getSettleValueDate() {
		return settleValueDate;
	}

	public void setSettleValueDate(String settleValueDate) {
		this.settleValueDate = settleValueDate;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}

	public Date getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(Date termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public String getTxnVoucherUrl() {
		return txnVoucherUrl;
	}

	public void setTxnVoucherUrl(String txnVoucherUrl) {
		this.txnVoucherUrl = txnVoucherUrl;
	}

	public String getTxnVoucherUrl2() {
		return txnVoucherUrl2;
	}

	public void setTxnVoucherUrl2(String txnVoucherUrl2) {
		this.txnVoucherUrl2 = txnVoucherUrl2;
	}

	public String getTxnVoucherUrl2Type() {
		return txnVoucherUrl2Type;
	}

	public void setTxnVoucherUrl2Type(String txnVoucherUrl2Type) {
		this.txnVoucherUrl2Type = txnVoucherUrl2Type;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public String getTermTraceNo() {
		return termTraceNo;
	}

	public void setTermTraceNo(String termTraceNo) {
		this.termTraceNo = termTraceNo;
	}

	public String getChallengeCode() {
		return challengeCode;
	}

	public void setChallengeCode(String challengeCode) {
		this.challengeCode = challengeCode;
	}

	public String getChallengeRefData() {
		return challengeRefData;
	}

	public void setChallengeRefData(String challengeRefData) {
		this.challengeRefData = challengeRefData;
	}

	public String getTxnVoucherUrlType() {
		return txnVoucherUrlType;
	}

	public void setTxnVoucherUrlType(String txnVoucherUrlType) {
		this.txnVoucherUrlType = txnVoucherUrlType;
	}

	public List<AttachmentItem> getAttachmentItems() {
		return attachmentItems;
	}

	public void setAttachmentItems(List<AttachmentItem> attachmentItems) {
		this.attachmentItems = attachmentItems;
	}

	public boolean isSignTxnFlag() {
		return signTxnFlag;
	}

	public void setSignTxnFlag(boolean signTxnFlag) {
		this.signTxnFlag = signTxnFlag;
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

	public String getTxnTypeMessage() {
		return txnTypeMessage;
	}

	public void setTxnTypeMessage(String txnTypeMessage) {
		this.txnTypeMessage = txnTypeMessage;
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

	public Date getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(Date txnTime) {
		this.txnTime = txnTime;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getEncCardNo() {
		return encCardNo;
	}

	public void setEncCardNo(String encCardNo) {
		this.encCardNo = encCardNo;
	}

	private String comment;

	private Map<String, String> contactInfos;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Map<String, String> getContactInfos() {
		return contactInfos;
	}

	public void setContactInfos(Map<String, String> contactInfos) {
		this.contactInfos = contactInfos;
	}
}
