/*
 * Event handler that casts the incoming fragment to RepayCardFragment, so a fragment of any other
 * type throws ClassCastException; the form is not read.
 */
package me.andpay.apos.dhc.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.dhc.fragment.RepayCardFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RepayFragmentEventController extends AbstractEventController{

	
	public void onRefetch(Fragment fragment, FormBean form){
		RepayCardFragment repayCardFragment = (RepayCardFragment)fragment;
	}
}
