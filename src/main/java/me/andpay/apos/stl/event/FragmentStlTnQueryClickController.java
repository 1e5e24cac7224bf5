/*
 * Retries the settlement query when the network-error or no-data panel of StlTxnQueryFragment is
 * tapped.
 */
package me.andpay.apos.stl.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.stl.fragment.StlTxnQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentStlTnQueryClickController extends AbstractEventController {

	public void onClick(Fragment fragment, FormBean formBean, View element) {
		StlTxnQueryFragment stlTxnQueryFragment = (StlTxnQueryFragment)fragment;
		
		int id = element.getId();
		
		// Either panel reruns the full query from the start, and clicks on other views do nothing.
		if (id == R.id.com_net_error_layout || id == R.id.com_no_data_layout) {
			stlTxnQueryFragment.queryAll();
		}

	}

}
