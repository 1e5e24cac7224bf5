package me.andpay.ac.term.api.txn;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import me.andpay.ti.util.AttachmentItem;

public class PurchaseResponse extends TxnResponse {

	private static final long serialVersionUID = 1L;

	private BigDecimal txnFee;

	private BigDecimal salesAmt;

	private String issuerName;

	private String settleValueDateMessage;

	private String settleValueDate;

	private String shortCardNo;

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

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public String getSettleValueDateMessage() {
		return settleValueDateMessage;
	}

	public String getSettleValueDate() {
		return settleValueDate;
	}

	public String getShortCardNo() {
		return shortCardNo;
	}

	public Date getTermTxnTime() {
		return termTxnTime;
	}

	public String getTxnVoucherUrl() {
		return txnVoucherUrl;
	}

	public String getTxnVoucherUrl2() {
		return txnVoucherUrl2;
	}

	public String getTxnVoucherUrl2Type() {
		return txnVoucherUrl2Type;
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

	public String getChallengeCode() {
		return challengeCode;
	}

	public String getChallengeRefData() {
		return challengeRefData;
	}

	public String getTxnVoucherUrlType() {
		return txnVoucherUrlType;
	}

	public List<AttachmentItem> getAttachmentItems() {
		return attachmentItems;
	}

	public boolean isSignTxnFlag() {
		return signTxnFlag;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getTxnTypeMessage() {
		return txnTypeMessage;
	}

	public String getTxnFlag() {
		return txnFlag;
	}

	public String getTxnFlagMessage() {
		return txnFlagMessage;
	}

	public Date getTxnTime() {
		return txnTime;
	}

	public String getRefNo() {
		return refNo;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getTerminalId() {
		return terminalId;
	}
}
