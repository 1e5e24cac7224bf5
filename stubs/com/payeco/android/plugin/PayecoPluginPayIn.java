// Stand-in for the PayEco pay plugin SDK, which no registry serves: no payment is ever made; every
// payment is answered as unpaid (the user left the pay screen).
package com.payeco.android.plugin;

import android.app.Activity;

import java.util.Map;

public class PayecoPluginPayIn {

	public static void doPay(Activity activity, Map<String, Object> params, PayecoPluginPayCallBack callBack) {
		callBack.callBack("{\"respCode\":\"W102\",\"respDesc\":\"用户取消支付\"}", null, null);
	}
}
