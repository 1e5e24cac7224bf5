/*
 * Gates activity and fragment events on the real-name state from UserStateRepository, and when
 * real-name is missing it starts the quick certification flow through SebUtil. Users holding the
 * quick-modify-party-info privilege first see a dialog whose confirm button starts that flow and
 * whose cancel button only closes it; other users go straight to the flow. For fragment events
 * from an AdapterView, the per-list result of hasRealNameFromListView replaces the user's state,
 * so some items can pass without real-name.
 */
package me.andpay.apos.common.validator;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.scm.model.ScmGridSetItem;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.mvc.validate.AbstractEventValidator;

public class RealNameValidator extends AbstractEventValidator {

	@Inject
	private PrivilegesRepository privilegesRepository;

	@Inject
	private UserStateRepository userStateRepository;

	@Override
	public boolean validateActivityBeforeDelegate(Activity activity, Object[] extArgs) {
		// The event returns false at once; the dialog or the certification flow runs independently
		// of this return value.
		boolean ret = this.userStateRepository.isRealName();
		if (!ret) {
			if (this.privilegesRepository.hasQuickModifyPartyInfoPrivileges()) {
				final OperationDialog operationDialog = new OperationDialog(activity, "提示", "使用该功能需完善个人信息",
						"去完善", "取消", true);
				operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// TiActivity is tried first; an activity of neither type only dismisses
						// the dialog, without starting certification.
						if (activity instanceof TiActivity) {
							SebUtil.getQuickCertInfo((TiActivity) activity);
						} else if (activity instanceof HomePageActivity) {
							SebUtil.getQuickCertInfo((HomePageActivity) activity);
						}
						operationDialog.dismiss();
					}
				});
				operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						operationDialog.dismiss();
					}
				});
				operationDialog.show();
			} else {
				if (activity instanceof TiActivity) {
					SebUtil.getQuickCertInfo((TiActivity) activity);
				} else if (activity instanceof HomePageActivity) {
					SebUtil.getQuickCertInfo((HomePageActivity) activity);
				}
			}
		}
		return ret;
	}

	@Override
	public boolean validateFragmentBeforeDelegate(Fragment fragment, Object[] extArgs) {
		boolean ret = this.userStateRepository.isRealName();
		// The list result replaces the isRealName value instead of being combined with it.
		if (extArgs != null && extArgs[0] instanceof AdapterView<?>) {
			ret = hasRealNameFromListView(extArgs);
		}
		if (!ret) {
			if (this.privilegesRepository.hasQuickModifyPartyInfoPrivileges()) {
				final OperationDialog operationDialog = new OperationDialog(fragment.getActivity(), "提示", "使用该功能需完善个人信息",
						"去完善", "取消", true);
				operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The fragment is cast to TiFragment, so a fragment of any other type
						// throws ClassCastException when certification starts.
						SebUtil.getQuickCertInfo((TiFragment) fragment);
						operationDialog.dismiss();
					}
				});
				operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						operationDialog.dismiss();
					}
				});
				operationDialog.show();
			} else {
				SebUtil.getQuickCertInfo((TiFragment) fragment);
			}
		}
		return ret;
	}

	private boolean hasRealNameFromListView(Object[] extArgs) {
		AdapterView<?> parentView = (AdapterView<?>) extArgs[0];
		switch (parentView.getId()) {
			case R.id.tam_gateway_grid:
			case R.id.tam_gateway_bottom_grid:
				// the home menus hold page display configs, which carry no rule of their own
				return this.userStateRepository.isRealName();
			case R.id.scm_list_view: {
				// extArgs[2] holds the tapped position, as in the adapter click layout.
				Integer position = (Integer) extArgs[2];
				ScmMenuItem data = (ScmMenuItem) parentView.getAdapter().getItem(position);
				// Menu items need real-name only when needRealName is "1"; a null item or any
				// other value passes.
				if (data != null && "1".equals(data.getNeedRealName())) {
					return this.userStateRepository.isRealName();
				} else {
					return true;
				}
			}
			case R.id.scm_grid_view: {
				Integer position = (Integer) extArgs[2];
				ScmGridSetItem data = (ScmGridSetItem) parentView.getAdapter().getItem(position);
				// Only the two named grid items need real-name; other items fall through into
				// default and pass.
				if ("零钱包".equals(data.getItemName()) || "银行卡".equals(data.getItemName())) {
					return this.userStateRepository.isRealName();
				}
			}
			// Any other list passes without a real-name check.
			default:
				return true;
		}
	}
}
