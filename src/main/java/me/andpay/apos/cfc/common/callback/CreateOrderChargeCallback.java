/*
 * Reports the result of creating an order charge: the outside order id and the charge on success,
 * a message on failure, or a network error.
 */
package me.andpay.apos.cfc.common.callback;

import me.andpay.ac.term.api.gateway.GatewayOrderCharge;

public interface CreateOrderChargeCallback {

  void createOrderChargeSuccess(String outOrderId, GatewayOrderCharge gatewayOrderCharge);

  void createOrderChargeFailed(String errorMessage);

  void networkError();
}
