package me.andpay.apos.common.callback;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public interface AlipayCallback {

	void alipayComplete(Map<String, String> result);
}
