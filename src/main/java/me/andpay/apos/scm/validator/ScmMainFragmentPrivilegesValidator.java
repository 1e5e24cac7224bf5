/*
 * Event validator whose fragment check always passes and whose activity check always fails.
 * Fragment-delegated events are let through and activity-delegated ones are blocked.
 */
package me.andpay.apos.scm.validator;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.timobileframework.mvc.validate.AbstractEventValidator;

public class ScmMainFragmentPrivilegesValidator extends AbstractEventValidator {

	@Inject
	private PrivilegesRepository privilegesRepository;
	
	@Override
	public boolean validateFragmentBeforeDelegate(Fragment fragment, Object[] params) {
		if (params[0] instanceof View) {
			((View) params[0]).getId();
		}
		return true;
	}

	@Override
	public boolean validateActivityBeforeDelegate(Activity activity, Object[] params) {
		return false;
	}

}
