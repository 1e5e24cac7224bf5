/*
 * Publishes the "v_tqm_txnDetailPage_qqBtn" event without an attribute map, then opens QQ customer
 * service from the transaction detail screen through QQServiceHelper.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import me.andpay.apos.common.helper.QQServiceHelper;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class TxnDetailQQOnlineServiceClickController extends
		AbstractEventController {
	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		Map<String, String> userActionAttributeMap = null;
		EventPublisherManager
				.getInstance()
				.publishOriginalEvent("v_tqm_txnDetailPage_qqBtn",
						userActionAttributeMap);
		TxnDetailActivity txnDetailActivity = (TxnDetailActivity) activity;
		// The event is published before the helper runs, so it is recorded even if opening the
		// service fails.
		QQServiceHelper.contactQQService(txnDetailActivity);

	}
}
