/*
 * String keys for gateway-order data passed between screens, plus the payment version string.
 */
package me.andpay.apos.cfc.common.constant;

public class CfcGatewayConstant {

	public static final String CFC_GATEWAY_ORDER_REFRESH_TAG = "cfcGatewayOrderRefreshTag";
	public static final String CFC_GATEWAY_ORDER_REQUEST = "cfcGatewayOrderRequest";
	public static final String CFC_GATEWAY_ORDER_REQUEST_KEY = "cfcGatewayOrderRequestkey";
	public static final String CFC_GATEWAY_ORDER_REQUEST_PACKAGE = "cfcGatewayOrderRequestPackage";
	public static final String CFC_GATEWAY_PAYMENT = "gatewayPayment";
	/**
	 * The controllers use this key as the intent extra that carries a GatewayOrderDetail
	 * serialized to bytes. It is forwarded unchanged from the order list to the detail, candidate
	 * and message screens.
	 */
	public static final String CFC_GATEWAY_ORDER_DETAIL = "gatewayOrderDetail";
	public static final String CFC_GATEWAY_ORDER_LIST = "cfcGatewayOrderList";
	public static final String CFC_GATEWAY_ORDER_CHARGE_TOKEN = "cfcGatewayOrderChargeToken";
	public static final String CFC_GATEWAY_ORDER_TXN_INSTRUMENT = "cfcGatewayOrderTxnInstrument";
	
	public static final String CFC_GATEWAY_ORDER_TXN_INFO = "gatewayOrderTxnInfo";

	/**
	 * A version label held as a string, so it is compared as text and not as a number.
	 */
	public static final String CFC_GATEWAY_PAYMENT_VERSION = "1.0";

}
