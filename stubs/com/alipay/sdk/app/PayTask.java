// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay app or server is reached
// here, so every payment comes back unpaid, as when the user leaves the cashier (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "");
		return result;
	}
}
