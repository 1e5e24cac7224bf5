package me.andpay.apos.common.service;

import android.content.Context;

import me.andpay.apos.common.util.AposContextUtil;

/**
 * The snapshot (JSON) of a payment made in a Weex page whose result was not known when the page
 * closed; kept in the app config until it is looked up again or dropped.
 */
public class WeexExceptionTxnSnapshotHelper {

	public static final String WEEX_TXN_PAY_SNAPSHOT = "weex_txn_pay_snapshot";

	public static String getWeexTxnPaySnapshot(Context context) {
		return (String) AposContextUtil.getAppConfig(context).getAttribute(WEEX_TXN_PAY_SNAPSHOT);
	}

	public static void removeWeexTxnPaySnapshot(Context context) {
		AposContextUtil.getAppConfig(context).removeAttribute(WEEX_TXN_PAY_SNAPSHOT);
	}
}
