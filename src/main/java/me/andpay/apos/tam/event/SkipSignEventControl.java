/*
 * Click handler that leaves the signing screen without a signature. It starts the activity
 * resolved from the transaction-detail action, then finishes the current one.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SkipSignEventControl extends AbstractEventController {
	
	@Inject
	private TxnControl txnControl;
	
	@Override
	public void onClick(Activity activity, FormBean formBean, View source) {
		Intent intent = new Intent();
		intent.setAction(IntentUtil.convertAction(activity,"tam.txnDetail.activity"));
		activity.startActivity(intent);
		// Finishing after the start keeps the signing screen off the back stack, so back from the
		// detail screen does not return to it.
		activity.finish();
	}
}
