package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import me.andpay.ti.util.AttachmentItem;

public class TxnRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private BigDecimal salesAmt;

	private BigDecimal txnFee;

	private Date txnTime;

	private List<AttachmentItem> attachmentItems;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public BigDecimal getTxnFee() {
		return txnFee;
	}

	public void setTxnFee(BigDecimal txnFee) {
		this.txnFee = txnFee;
	}

	public Date getTxnTime() {
		return txnTime;
	}

	public void setTxnTime(Date txnTime) {
		this.txnTime = txnTime;
	}

	public List<AttachmentItem> getAttachmentItems() {
		return attachmentItems;
	}

	public void setAttachmentItems(List<AttachmentItem> attachmentItems) {
		this.attachmentItems = attachmentItems;
	}
}
