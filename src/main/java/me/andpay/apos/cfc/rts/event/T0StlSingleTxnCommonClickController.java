/*
 * Click handling for the single-transaction settlement page. Submit requires the agreement
 * checkbox and then applies the adapter's selected items. The leading text toggles the checkbox,
 * the trailing text opens the agreement in a web view, and the error or empty layouts rerun the
 * query.
 */
package me.andpay.apos.cfc.rts.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;

public class T0StlSingleTxnCommonClickController extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean formBean, View view) {

		T0StlSingleActivity singleActivity = (T0StlSingleActivity) activity;

		switch (view.getId()) {

		case R.id.stl_t0_single_submit_btn:// 申请D0结算
			
			// With the agreement unticked, the page shows a centered toast and publishes the
			// submit event, and nothing is applied. Note that the event is published only on this
			// path.
			if (!singleActivity.stl_t0_single_checkbox.isChecked()) {
				ToastTools.centerToast(singleActivity, "请选择服务协议！");
				EventPublisherManager.getInstance().publishUserDefinedEvent(
						"t0_t0SinglePage_submitBtn",
						null);
				return;
			}
			singleActivity.applySingleUsableT0StlInfo(singleActivity.getAdapter().getSelectedItems());
			break;

		case R.id.stl_t0_single_checkbox_pre_tv:// 前方选择按钮
			
			// The event names the state being set: an unchecked box is about to become agreed.
			if (!singleActivity.stl_t0_single_checkbox.isChecked()) {
				EventPublisherManager.getInstance().publishViewOnClickEvent(
						singleActivity.getClass().getName(),
						"t0_t0SinglePage_agreeBtn");
			} else {
				EventPublisherManager.getInstance().publishViewOnClickEvent(
						singleActivity.getClass().getName(),
						"t0_t0SinglePage_unAgreeBtn");
			}
			singleActivity.stl_t0_single_checkbox
					.setChecked(!singleActivity.stl_t0_single_checkbox
							.isChecked());
			break;

		case R.id.stl_t0_single_checkbox_tv:// 后方点击按钮
			
			// The web view receives the title "服务协议" (service agreement), a host from the
			// protocol_http_host property and a URL built by ProtocolUtil.
			Intent intent = new Intent(singleActivity,
					CommonWebViewActivity.class);
			intent.putExtra("title", "服务协议");
			intent.putExtra("host",
					PropertiesUtil.getStringValue("protocol_http_host"));
			intent.putExtra("url",
					ProtocolUtil.getRegisterNowPay(singleActivity
							.getTiApplication()));
			singleActivity.startActivity(intent);
			
			break;

		// Falls through, so a tap on either layout reloads with queryAll.
		case R.id.com_net_error_layout: // 点击网络异常
			
		case R.id.com_no_data_layout:// 加载失败

			singleActivity.queryAll();
			
			break;

		default:
			break;
		}
	}
}
