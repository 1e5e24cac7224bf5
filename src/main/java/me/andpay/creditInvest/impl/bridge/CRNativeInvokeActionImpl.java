/*
 * Handles native bridge calls. localPush publishes a "ci_localPush_start" event carrying the
 * push's identify id, then passes the info to CRReportInfoMgr, which ignores it if no action is
 * bound. backHome does nothing.
 */
package me.andpay.creditInvest.impl.bridge;

import java.util.HashMap;
import java.util.Map;

import me.andpay.credit.api.bridge.CRLocalPushInfo;
import me.andpay.credit.api.bridge.CRNativeInvokeAction;
import me.andpay.creditInvest.impl.common.CRReportInfoMgr;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class CRNativeInvokeActionImpl implements CRNativeInvokeAction {

	@Override
	public void localPush(CRLocalPushInfo localPushInfo) {
		
		Map<String, String> value = new HashMap<String, String>();
		value.put("pushId", localPushInfo.getIdentifyId());
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_localPush_start", value);
		
		CRReportInfoMgr.localPush(localPushInfo);
		
	}

	@Override
	public void backHome() {
		
	}
}
