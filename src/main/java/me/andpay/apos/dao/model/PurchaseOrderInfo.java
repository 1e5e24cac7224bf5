package me.andpay.apos.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.shop.PurchaseOrderItem;
import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.ma.sqlite.core.convert.BigDecimalConverter;

/**
 * 增值业务购买订单
 */
@TableName(name = "PurchaseOrderInfo", version = 1)
public class PurchaseOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单明细，不存入表中
	 */
	private List<PurchaseOrderItem> items;

	@ID
	@Column
	private Integer id;

	@Column
	private String orderId;

	@Column(dataConverter = BigDecimalConverter.class)
	private BigDecimal salesAmt;

	@Column
	private String orderStatus;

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

	public BigDecimal getSalesAmt() {
		return salesAmt;
	}

	public void setSalesAmt(BigDecimal salesAmt) {
		this.salesAmt = salesAmt;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public List<PurchaseOrderItem> getItems() {
		return items;
	}

	public void setItems(List<PurchaseOrderItem> items) {
		this.items = items;
	}
}
