/*
 * Handles the three buttons on the fast-pay settlement choice screen. Each one publishes a named
 * event through EventPublisherManager and then calls the matching activity method.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.SelectFastPayTxnModeActivity;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class SelectFastPayTxnModeEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View targetView) {
		SelectFastPayTxnModeActivity selectFastPayTxnModeActivity = (SelectFastPayTxnModeActivity) activity;
		// HashMap here is the framework's cache class, not java.util's. A new map is built on each
		// click and is filled only for the two settlement choices.
		Map<String, String> eventParam = new HashMap<String, String>();
		switch (targetView.getId()) {
			case R.id.rllt_settle_real_time:
				// 实时到账
				eventParam.put("type", "0");
				EventPublisherManager.getInstance().publishOriginalEvent("v_fp_settleTypePage_selectBtn", eventParam);
				selectFastPayTxnModeActivity.selectRealTimeSettle();
				break;
			case R.id.rllt_settle_next_day:
				 // T+1到账
				eventParam.put("type", "1");
				EventPublisherManager.getInstance().publishOriginalEvent("v_fp_settleTypePage_selectBtn", eventParam);
				selectFastPayTxnModeActivity.selectT1TimeSettle();
				break;
			case R.id.btn_settle_next:
				// 下一步
				EventPublisherManager.getInstance().publishOriginalEvent("v_fp_settleTypePage_nextBtn", null);
				selectFastPayTxnModeActivity.nextStep();
				break;
		}
	}

}
