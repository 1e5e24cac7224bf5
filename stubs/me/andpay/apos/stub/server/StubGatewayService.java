// Stands in for the app's server: the payment gateway of the instrument apps. Orders an app hands
// in become charges to pay, kept in memory per merchant.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.gateway.CreateOrderChargeRequest;
import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.ac.term.api.gateway.GatewayOrderDetail;
import me.andpay.ac.term.api.gateway.GatewayOrderQueryRequest;
import me.andpay.ac.term.api.gateway.GatewayService;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.JacksonSerializer;

/**
 * The order package is the order as JSON (orderAmount, orderDesc, payeePartyName); the charge
 * answered carries a new charge token. A purchase made on the charge (its token as the purchase's
 * external trace number) pays it; the charge then answers that purchase's record.
 */
public class StubGatewayService implements GatewayService {

	private static final Map<String, List<GatewayOrderDetail>> ORDERS = new ConcurrentHashMap<String, List<GatewayOrderDetail>>();

	/** Charge tokens paid, with the purchase that paid each. */
	private static final Map<String, String> PAID = new ConcurrentHashMap<String, String>();

	public GatewayOrderCharge createCharge(CreateOrderChargeRequest gatewayRequest) throws AppBizException {
		GatewayOrderCharge charge;
		try {
			charge = JacksonSerializer.newPrettySerializer().deserialize(GatewayOrderCharge.class,
					gatewayRequest.getOrderPackage());
		} catch (RuntimeException e) {
			charge = null;
		}
		if (charge == null || charge.getOrderAmount() == null || charge.getOrderAmount().signum() <= 0) {
			throw new AppBizException("GW.001", "订单信息有误");
		}
		charge.setChargeToken(UUID.randomUUID().toString().replace("-", ""));
		GatewayOrderDetail detail = new GatewayOrderDetail();
		detail.setChargeToken(charge.getChargeToken());
		detail.setLaunchAppId(gatewayRequest.getAppId());
		detail.setOrderAmount(charge.getOrderAmount());
		detail.setOrderDesc(charge.getOrderDesc());
		detail.setOrderTime(gatewayRequest.getRequestTime() == null ? new Date() : gatewayRequest.getRequestTime());
		detail.setOrderStatusDesc("待支付");
		List<GatewayOrderDetail> orders = orders();
		synchronized (orders) {
			detail.setIdOrder(String.valueOf(orders.size() + 1));
			orders.add(0, detail);
		}
		return charge;
	}

	public List<GatewayOrderDetail> queryGatewayOrderDetail(GatewayOrderQueryRequest gatewayRequest) {
		return new ArrayList<GatewayOrderDetail>(orders());
	}

	public TxnRecord getTxnRecordByChargeToken(String chargeToken) {
		String txnId = PAID.get(String.valueOf(chargeToken));
		return txnId == null ? null : StubTxnStore.get(txnId);
	}

	static void paid(String chargeToken, String txnId) {
		PAID.put(chargeToken, txnId);
		for (List<GatewayOrderDetail> orders : ORDERS.values()) {
			for (GatewayOrderDetail order : orders) {
				if (chargeToken.equals(order.getChargeToken())) {
					order.setOrderStatusDesc("已支付");
				}
			}
		}
	}

	public static void clear() {
		ORDERS.clear();
		PAID.clear();
	}

	private static List<GatewayOrderDetail> orders() {
		String partyId = String.valueOf(StubServer.session().get("partyId"));
		List<GatewayOrderDetail> orders = ORDERS.get(partyId);
		if (orders == null) {
			ORDERS.putIfAbsent(partyId, java.util.Collections.synchronizedList(new ArrayList<GatewayOrderDetail>()));
			orders = ORDERS.get(partyId);
		}
		return orders;
	}
}
