/*
 * Handles clicks on CfcTxnQueryFragment; only the popup's shadow area reacts.
 */
package me.andpay.apos.cfc.common.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.fragment.CfcTxnQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CfcTxnBatchQueryCilckController extends AbstractEventController {

	@Override
	public void onClick(Fragment fragment, FormBean formBean, View eventSource) {
		CfcTxnQueryFragment cfcTxnQueryFragment = (CfcTxnQueryFragment) fragment;
		switch (eventSource.getId()) {
			// A tap on the dimmed area outside the popup closes it. Other ids fall through with no
			// effect.
			case R.id.popupwindow_shadow :
				cfcTxnQueryFragment.dismissPopupWindow();
				break;
		}
	}
}
