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

	public String getLaunchAppId() {
		return launchAppId;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public String getIdOrder() {
		return idOrder;
	}

	public Date getOrderTime() {
		return orderTime;
	}

	public String getOrderDesc() {
		return orderDesc;
	}
}
