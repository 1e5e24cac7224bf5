/*
 * On click, switches the current flow activity to transaction status "E" through the injected
 * TxnControl. The activity must be a TiFlowActivity, because it is cast without a check.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.tam.context.TxnControl;
import me.andpay.timobileframework.flow.activity.TiFlowActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class TxnToBrowserEventControl extends AbstractEventController {
	
	@Inject
	public TxnControl txnControl;
	
	public void onClick(Activity activity, FormBean formBean, View view) {
		txnControl.changeTxnStatus("E", (TiFlowActivity) activity);
	}
	
}
