package me.andpay.ac.term.api.txn.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OrderRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long orderRecordId;

	private String orderId;

	private BigDecimal orderAmt;

	private String orderStatus;

	private Date createTime;

	private String txnId;

	private List<OrderAttrNameValue> orderAttrs;

	public Long getOrderRecordId() {
		return orderRecordId;
	}

	public void setOrderRecordId(Long orderRecordId) {
		this.orderRecordId = orderRecordId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public BigDecimal getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(BigDecimal orderAmt) {
		this.orderAmt = orderAmt;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public List<OrderAttrNameValue> getOrderAttrs() {
		return orderAttrs;
	}

	public void setOrderAttrs(List<OrderAttrNameValue> orderAttrs) {
		this.orderAttrs = orderAttrs;
	}
}
