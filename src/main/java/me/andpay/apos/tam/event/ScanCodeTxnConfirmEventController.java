/*
 * Sends the confirm button on the scan-code confirmation screen to the activity's QR code
 * submission.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.ScanCodeTxnConfirmActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ScanCodeTxnConfirmEventController extends
		AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View targetView) {
		ScanCodeTxnConfirmActivity scanCodeActivity = (ScanCodeTxnConfirmActivity) activity;
		// Only btn_confirm is handled; every other view id is ignored.
		switch (targetView.getId()) {
		case R.id.btn_confirm:
			scanCodeActivity.qrCodeTxnSubmit();
			break;

		}
	}
}
