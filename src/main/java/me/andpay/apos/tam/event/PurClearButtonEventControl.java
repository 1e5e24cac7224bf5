package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.tam.context.TxnControl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PurClearButtonEventControl extends AbstractEventController {

	@Inject
	private TxnControl txnControl;

	/**
	 * Clicks on the clear button are accepted and ignored.
	 */
	public void onClick(Activity activity, FormBean formBean, View view) {
	}
}
