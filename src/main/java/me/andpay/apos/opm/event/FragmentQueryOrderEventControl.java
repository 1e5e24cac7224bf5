/*
 * Routes clicks from the order-number input fragment. Only a click on the query button starts the
 * fragment's order query; a click from any other view id does nothing.
 */
package me.andpay.apos.opm.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.opm.fragment.InputOrderNoFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentQueryOrderEventControl extends AbstractEventController {
	
    public void onClick(Fragment fragment, FormBean formBean, View v) {
    	InputOrderNoFragment inputOrderNoFragment = (InputOrderNoFragment)fragment;
    	int eventId = v.getId();
        if (eventId == R.id.opm_query_btn) {                    //点击查询按钮
        	inputOrderNoFragment.queryOrder();
        }
    }
}
