package me.andpay.apos.tam.flow.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import me.andpay.apos.dao.model.JournalEntry;

/**
 * 凭条页的环境数据：交易结果、金额、手续费、T+0 信息和凭条链接。
 */
public class PostVoucherContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private String receiptNo;

	private Serializable shoppingCart;

	private String formatedAmt;

	private Date termTxnTime;

	private String settlementTime;

	private String settleValueDateMessage;

	private String estimateSettleTimeDesc;

	private String estimateSettleTimeMessage;

	private JournalEntry journalEntry;

	private String comment;

	private String message;

	private Map<String, String> contactInfos;

	private BigDecimal txnFee;

	private BigDecimal t0Fee;

	private BigDecimal t0FeeRate;

	private String t0FailedMsg;

	private boolean t0SuccessFlag;

	private boolean defaultT0Open;

	private boolean rePostFlag;

	private boolean hasNewTxnButton;

	private String issuerName;

	private String shortCardNo;

	private String txnVoucherUrl;

	private String txnVoucherUrl2;

	private String txnVoucherUrl2Type;

	private String orderTime;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public Serializable getShoppingCart() {
		return shoppingCart;
	}

	public void setShoppingCart(Serializable shoppingCart) {
		this.shoppingCart = shoppingCart;
	}

	public String getFormatedAmt() {
		return formatedAmt;
	}

	public void setFormatedAmt(String formatedAmt) {
		this.formatedAmt = formatedAmt;
	}

	public Date getTermTxnTime() {
		return termTxnTime;
	}

	public void setTermTxnTime(Date termTxnTime) {
		this.termTxnTime = termTxnTime;
	}

	public String getSettlementTime() {
		return settlementTime;
	}

	public void setSettlementTime(String settlementTime) {
		this.settlementTime = settlementTime;
	}

	public String getSettleValueDateMessage() {
		return settleValueDateMessage;
	}

	public void setSettleValueDateMessage(String settleValueDateMessage) {
		this.settleValueDateMessage = settleValueDateMessage;
	}

	public String getEstimateSettleTimeDesc() {
		return estimateSettleTimeDesc;
	}

	public void setEstimateSettleTimeDesc(String estimateSettleTimeDesc) {
		this.estimateSettleTimeDesc = estimateSettleTimeDesc;
	}

	public String getEstimateSettleTimeMessage() {
		return estimateSettleTimeMessage;
	}

	public void setEstimateSettleTimeMessage(String estimateSettleTimeMessage) {
		this.estimateSettleTimeMessage = estimateSettleTimeMessage;
	}

	public JournalEntry getJournalEntry() {
		return journalEntry;
	}

	public void setJournalEntry(JournalEntry journalEntry) {
		this.journalEntry = journalEntry;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map<String, String> getContactInfos() {
		return contactInfos;
	}

	public void setContactInfos(Map<String, String> contactInfos) {
		this.contactInfos = contactInfos;
	}

	public BigDecimal getTxnFee() {
		return txnFee;
	}

	public void setTxnFee(BigDecimal txnFee) {
		this.txnFee = txnFee;
	}

	public BigDecimal getT0Fee() {
		return t0Fee;
	}

	public void setT0Fee(BigDecimal t0Fee) {
		this.t0Fee = t0Fee;
	}

	public BigDecimal getT0FeeRate() {
		return t0FeeRate;
	}

	public void setT0FeeRate(BigDecimal t0FeeRate) {
		this.t0FeeRate = t0FeeRate;
	}

	public String getT0FailedMsg() {
		return t0FailedMsg;
	}

	public void setT0FailedMsg(String t0FailedMsg) {
		this.t0FailedMsg = t0FailedMsg;
	}

	public boolean isT0SuccessFlag() {
		return t0SuccessFlag;
	}

	public void setT0SuccessFlag(boolean t0SuccessFlag) {
		this.t0SuccessFlag = t0SuccessFlag;
	}

	public boolean isDefaultT0Open() {
		return defaultT0Open;
	}

	public void setDefaultT0Open(boolean defaultT0Open) {
		this.defaultT0Open = defaultT0Open;
	}

	public boolean isRePostFlag() {
		return rePostFlag;
	}

	public void setRePostFlag(boolean rePostFlag) {
		this.rePostFlag = rePostFlag;
	}

	public boolean isHasNewTxnButton() {
		return hasNewTxnButton;
	}

	public void setHasNewTxnButton(boolean hasNewTxnButton) {
		this.hasNewTxnButton = hasNewTxnButton;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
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

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

}
