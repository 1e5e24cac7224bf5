package me.andpay.ac.term.api.gateway;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class GatewayOrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chargeToken;

	private String launchAppId;

	private String orderStatusDesc;

	private BigDecimal orderAmount;

	private String idOrder;

	private Date orderTime;

	private String orderDesc;

	public String getChargeToken() {
		return chargeToken;
	}

	public void setChargeToken(String chargeToken) {
		this.chargeToken = chargeToken;
	}

	public String getLaunchAppId() {
		return launchAppId;
	}

	public void setLaunchAppId(String launchAppId) {
		this.launchAppId = launchAppId;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getIdOrder() {
		return idOrder;
	}

	public void setIdOrder(String idOrder) {
		this.idOrder = idOrder;
	}

	public Date getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
}
