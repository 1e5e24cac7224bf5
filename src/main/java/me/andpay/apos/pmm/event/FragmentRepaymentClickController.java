/*
 * Closes the repayment record fragment's popup window when the user taps the shadow behind it.
 */
package me.andpay.apos.pmm.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.pmm.fragment.RepaymentRecordFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentRepaymentClickController extends AbstractEventController {

	public FragmentRepaymentClickController() {
		super();
	}

	public void onClick(Fragment fragment, FormBean form, View view) {
		RepaymentRecordFragment repaymentRecordFragment = (RepaymentRecordFragment) fragment;
		// Only the shadow view reacts; taps with any other id are ignored.
		switch(view.getId()) {
			case R.id.popupwindow_shadow:
				repaymentRecordFragment.dismissPopupWindow();
				break;

		}
	}
	
}
