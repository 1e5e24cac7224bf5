package me.andpay.apos.dao.model;

import java.io.Serializable;
import java.util.List;

import me.andpay.ac.term.api.txn.order.OrderAttrNameValue;
import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * 待支付的外部订单（按订单号收款）
 */
@TableName(name = "OrderInfo", version = 1)
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单属性，只随序列化的订单传递，不存入表中
	 */
	private List<OrderAttrNameValue> orderAttrs1;

	@ID
	@Column
	private Integer id;

	@Column
	private String orderId;

	@Column
	private Double orderAmt;

	@Column
	private String orderStatus;

	@Column
	private String createDate;

	@Column
	private String txnId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Double getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(Double orderAmt) {
		this.orderAmt = orderAmt;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public List<OrderAttrNameValue> getOrderAttrs1() {
		return orderAttrs1;
	}

	public void setOrderAttrs1(List<OrderAttrNameValue> orderAttrs1) {
		this.orderAttrs1 = orderAttrs1;
	}
}
