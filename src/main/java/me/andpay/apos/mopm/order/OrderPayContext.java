package me.andpay.apos.mopm.order;

import java.io.Serializable;

import me.andpay.orderpay.OrderPayRequest;
import me.andpay.orderpay.OrderPayResponse;

/**
 * Flow data of a merchant order payment: the order handed in, the answer for the merchant and
 * whether the order's merchant must be logged in first.
 */
public class OrderPayContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private OrderPayRequest orderPayRequest;

	private OrderPayResponse orderPayResponse;

	private boolean needAutoLogin;

	/**
	 * A copy for a new payment of the same order: the request and the login flag, no answer.
	 */
	public OrderPayContext newInstance() {
		OrderPayContext context = new OrderPayContext();
		context.setOrderPayRequest(orderPayRequest);
		context.setNeedAutoLogin(needAutoLogin);
		return context;
	}

	public OrderPayRequest getOrderPayRequest() {
		return orderPayRequest;
	}

	public void setOrderPayRequest(OrderPayRequest orderPayRequest) {
		this.orderPayRequest = orderPayRequest;
	}

	public OrderPayResponse getOrderPayResponse() {
		return orderPayResponse;
	}

	public void setOrderPayResponse(OrderPayResponse orderPayResponse) {
		this.orderPayResponse = orderPayResponse;
	}

	public boolean isNeedAutoLogin() {
		return needAutoLogin;
	}

	public void setNeedAutoLogin(boolean needAutoLogin) {
		this.needAutoLogin = needAutoLogin;
	}
}
