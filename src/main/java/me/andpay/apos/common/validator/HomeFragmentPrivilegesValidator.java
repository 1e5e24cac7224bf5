/*
 * Checks feature privileges before a home-screen click is handled, and when PrivilegesRepository
 * says the user lacks the right it denies the click and shows a prompt. The clicked view's id
 * picks the check: the main grid and the bottom grid look up the tapped item by position and map
 * its key to a privilege, the purchase view checks the purchase privilege, and any other view
 * passes. extArgs follows the adapter click layout, with the view at index 0 and the position at
 * index 2.
 */
package me.andpay.apos.common.validator;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.adapter.HomeBottomItem;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.timobileframework.mvc.validate.AbstractEventValidator;

public class HomeFragmentPrivilegesValidator extends AbstractEventValidator {

	@Inject
	private PrivilegesRepository privilegesRepository;

	@Override
	public boolean validateFragmentBeforeDelegate(Fragment fragment, Object[] extArgs) {
		boolean ret = true;
		// extArgs must be non-null and non-empty, because index 0 is read unconditionally.
		Object view = extArgs[0];
		if (view instanceof View) {
			int viewId = ((View) view).getId();
			switch (viewId) {
				case R.id.tam_gateway_grid:
					ret = hasGridPrivileges(extArgs);
					break;
				case R.id.tam_gateway_purchase:
					ret = this.privilegesRepository.hasPurchasePrivileges();
					break;
				case R.id.tam_gateway_bottom_grid:
					ret = hasBottomGridPrivileges(extArgs);
					break;
				default:
					ret = true;
					break;
			}
		}
		// The denial dialog is built from the fragment's activity, so the fragment must be
		// attached when it is validated.
		if(!ret){
			PromptDialog dialog = new PromptDialog(fragment.getActivity(), "提示","你尚未开通相关权限,请联系和付客服开通后再使用!");
			dialog.setCancelable(false);
			dialog.show();
		}
		return ret;
	}

	private boolean   hasGridPrivileges(Object[] extArgs){
		boolean ret = true;
		if (extArgs[0] instanceof AdapterView<?>) {
			AdapterView<?> parentView = (AdapterView<?>) extArgs[0];
			Integer position = (Integer) extArgs[2];
			// Grid adapter items are String keys, and an unrecognized key falls through to the
			// default true; for example "daozhang" passes if either the T0 settle privilege or the
			// T0 settle-apply privilege is held.
			String value = (String) parentView.getAdapter().getItem(position);
			if ("daozhang".equals(value)) {
				return  this.privilegesRepository.hasT0SettlePrivileges()
						|| this.privilegesRepository.hasT0SettleApplyPrivileges();
			} else if ("shoukuan".equals(value)) {
				return this.privilegesRepository.hasMyCollectionPrivileges();
			} else if ("zhuanzhang".equals(value)) {
				return this.privilegesRepository.hasTransferPrivileges();
			} else if ("huankuan".equals(value)) {
				return this.privilegesRepository.hasCreditRepayPrivileges();
			} else if ("yue".equals(value)) {
				return this.privilegesRepository.hasInquiryBalancePrivileges();
			} else if ("jizhang".equals(value)) {
				return this.privilegesRepository.hasKeepAccountsPrivileges();
			}
			else if("creditCardApply".equals(value)){
				return this.privilegesRepository.hasCreditCardApplyPrivileges();
			}
		}

		return ret;
	}



	private boolean hasBottomGridPrivileges(Object[] extArgs){
		boolean returnValue = true;
		if (extArgs[0] instanceof AdapterView<?>) {
			AdapterView<?> parentView = (AdapterView<?>) extArgs[0];
			Integer position = (Integer) extArgs[2];
			// Bottom-grid items are HomeBottomItem; only the two credit ids are checked, and any
			// other id passes.
			HomeBottomItem homeBottomItem = (HomeBottomItem) parentView
					.getAdapter().getItem(position);
			if ("creditZhima".equals(homeBottomItem.getId())) {
				returnValue = this.privilegesRepository.hasZmxyPrivileges();
			}
			else if("creditRenhang".equals(homeBottomItem.getId())){
				returnValue = this.privilegesRepository.hasMyCreditPrivileges();
			}
		}
		return returnValue;
	}

	@Override
	public boolean validateActivityBeforeDelegate(Activity activity,
			Object[] extArgs) {
		// Activity events always return false here, without showing any prompt.
		return false;
	}
}
