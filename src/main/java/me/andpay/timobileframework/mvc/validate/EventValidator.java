/*
 * Two boolean checks over an event's parameter array: one receives the source activity, the other
 * the source fragment.
 */
package me.andpay.timobileframework.mvc.validate;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface EventValidator {
	
	public boolean validateActivityBeforeDelegate(Activity activity, Object[] param);
	
	public boolean validateFragmentBeforeDelegate(Fragment fragment, Object[] param);

}
