/*
 * Checks the loan-apply privilege before a fragment event goes ahead. If the privileges repository
 * reports the privilege as missing, a non-cancelable prompt is shown on the fragment's host
 * activity and false is returned. Activity-sourced events get false in every case.
 */
package me.andpay.apos.fln.validator;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.timobileframework.mvc.validate.AbstractEventValidator;

public class FastLoanFragmentPrivilegesValidator extends AbstractEventValidator {
	
	@Inject
	private PrivilegesRepository privilegesRepository;
	
	@Override
	public boolean validateActivityBeforeDelegate(Activity fragmentSource, Object[] eventParams) {
		// Activity sources always get false, so true can only come from the fragment path below.
		return false;
	}

	@Override
	public boolean validateFragmentBeforeDelegate(Fragment fragmentSource, Object[] eventParams) {
		boolean hasLoanApplyPrivileges = privilegesRepository.hasLoanApplyPrivileges();
		if(!hasLoanApplyPrivileges){
			PromptDialog promptDialog = new PromptDialog(
					fragmentSource.getActivity(), "提示", "你尚未开通速贷权限,请联系星云客服开通后再使用!");
			promptDialog.setCancelable(false);
			promptDialog.show();
		}
		return hasLoanApplyPrivileges;
	}
}
