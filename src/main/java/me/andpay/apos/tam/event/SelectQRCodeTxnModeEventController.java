/*
 * Sends taps on the QR code settlement choice screen to the activity: real-time settlement,
 * next-day settlement or the next step. Unlike the fast-pay screen, it publishes no events.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.SelectQRCodeTxnModeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SelectQRCodeTxnModeEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View targetView) {
		SelectQRCodeTxnModeActivity selectQRCodeTxnModeActivity = (SelectQRCodeTxnModeActivity) activity;

		// Ids not listed here are ignored.
		switch (targetView.getId()) {
			case R.id.rllt_settle_real_time:// 实时到账
				selectQRCodeTxnModeActivity.selectRealTimeSettle();
				break;
			case R.id.rllt_settle_next_day:
				 // t+1
				selectQRCodeTxnModeActivity.selectT1TimeSettle();
				break;
			case R.id.btn_settle_next: // 下一步
				selectQRCodeTxnModeActivity.nextStep();
				break;
		}
	}
}
