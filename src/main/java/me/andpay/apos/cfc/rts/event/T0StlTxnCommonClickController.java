/*
 * Click handling for the main settlement page. With the agreement ticked, the bottom button
 * computes the arrival amount and fees from the activity's t0StlUsableInfo, publishes them and
 * shows a confirm dialog whose sure button calls applyT0Stl. The other ids toggle the agreement,
 * open the agreement text, open the single-transaction list with the current query form as JSON,
 * or reload after an error.
 */
package me.andpay.apos.cfc.rts.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;

import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.StringConvertor;

public class T0StlTxnCommonClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {

		// Declared final so the anonymous dialog listeners below can reach it.
		final T0StlActivity t0StlActivity = (T0StlActivity) activity;

		switch (view.getId()) {

		case R.id.stl_t0_bottom_btn:// 申请D0结算

			// With the agreement unticked, the submit event is published without attributes and
			// the method returns. Once it is ticked, the same event name is published with the
			// amounts instead.
			if (!t0StlActivity.stl_t0_bottom_checkbox.isChecked()) {
				ToastTools.centerToast(t0StlActivity, "请选择服务协议！");
				EventPublisherManager.getInstance().publishUserDefinedEvent(
						"t0_t0homePage_submitBtn",
						null);
				return;
			}

			// The arrival amount is txnAmts − |srvFees| − |txnFees|, and abs makes the stored sign
			// of each fee irrelevant. For example, txnAmts 1000.00, srvFees −5.00 and txnFees 6.00
			// give 989.00, which is then formatted as currency.
			String arrivalAmt = StringConvertor.convert2Currency(t0StlActivity.t0StlUsableInfo
					.getTxnAmts().subtract(t0StlActivity.t0StlUsableInfo.getSrvFees().abs())
					.subtract(t0StlActivity.t0StlUsableInfo.getTxnFees().abs()));
			String t0Fee = StringConvertor.convert2Currency(t0StlActivity.t0StlUsableInfo
					.getSrvFees().abs());

			HashMap<String, String> attr = new HashMap<String, String>();
			attr.put("arrivalAmt", arrivalAmt);
			attr.put("t0Fees", t0Fee);

			EventPublisherManager.getInstance().publishUserDefinedEvent(
					"t0_t0homePage_submitBtn",
					attr);

			// The dialog uses a custom style and requests no title bar before its content is set;
			// requestWindowFeature must come before setContentView.
			final Dialog dialog = new Dialog(
					t0StlActivity, R.style.Theme_dialog_style);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.t0_stl_submit_dialog_layout);

			((TextView) dialog.findViewById(R.id.stl_t0_amt_tv))
					.setText(arrivalAmt + "元");

			((TextView) dialog.findViewById(R.id.stl_t0_fee_tv))
					.setText(t0Fee + "元");

			((TextView) dialog.findViewById(R.id.stl_t0_txn_fee_tv))
					.setText(StringConvertor.convert2Currency(t0StlActivity.t0StlUsableInfo
							.getTxnFees().abs()) + "元");

			// Both buttons go through OnPublishEventClickListener, which takes an event name and
			// the activity class name and runs the real action in doClick.
			dialog.findViewById(R.id.stl_t0_submit_sure_btn)
					.setOnClickListener(
							new OnPublishEventClickListener("dialogSureBtn",
									t0StlActivity.getClass().getName(),
									new OnPublishEventClickListener.OnRealClickListener() {

										public void doClick(View view) {
											// The dialog is dismissed before the settlement
											// request starts. The request itself is made with a
											// null argument.
											dialog.dismiss();
											t0StlActivity.applyT0Stl(null);
										}
									}));

			dialog.findViewById(R.id.stl_t0_submit_cancel_btn)
					.setOnClickListener(
							new OnPublishEventClickListener("dialogCancelBtn",
									t0StlActivity.getClass().getName(),
									new OnPublishEventClickListener.OnRealClickListener() {

										public void doClick(View view) {
											dialog.dismiss();
										}
									}));
			dialog.show();

			break;

		case R.id.stl_t0_bottom_checkbox_pre_tv:// 前方选择按钮

			// The event names the state being set, because the checkbox is flipped only after it.
			if (!t0StlActivity.stl_t0_bottom_checkbox.isChecked()) {
				EventPublisherManager.getInstance().publishViewOnClickEvent(
						t0StlActivity.getClass().getName(),
						"t0_t0homePage_agreeBtn");
			} else {
				EventPublisherManager.getInstance().publishViewOnClickEvent(
						t0StlActivity.getClass().getName(),
						"t0_t0homePage_unAgreeBtn");
			}

			t0StlActivity.stl_t0_bottom_checkbox
					.setChecked(!t0StlActivity.stl_t0_bottom_checkbox
							.isChecked());
			break;

		case R.id.stl_t0_bottom_checkbox_tv:// 后方点击按钮

			Intent intent = new Intent(t0StlActivity,
					CommonWebViewActivity.class);
			intent.putExtra("title", "服务协议");
			intent.putExtra("host",
					PropertiesUtil.getStringValue("protocol_http_host"));
			intent.putExtra("url",
					ProtocolUtil.getRegisterNowPay(t0StlActivity
							.getTiApplication()));
			t0StlActivity.startActivity(intent);

			break;

		case R.id.stl_t0_count_layout:// 点击余额进入T0交易列表

			Intent singleTxnIntent = new Intent(t0StlActivity,
					T0StlSingleActivity.class);
			// The extra named "txnids" holds the pretty-printed JSON of the adapter's query
			// condition form.
			singleTxnIntent.putExtra(
					"txnids",
					JacksonSerializer.newPrettySerializer().serialize(
							t0StlActivity.adapter.getQueryT0StlCondForm()));
			t0StlActivity.startActivity(singleTxnIntent);

			break;
		// Falls through, so either layout reloads the page with queryAll.
		case R.id.com_net_error_layout: // 点击网络异常

		case R.id.com_no_data_layout:// 加载失败

			t0StlActivity.queryAll();// 重新加载

			break;

		default:
			break;
		}
	}
}
