package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.PayeeActivity;
import me.andpay.apos.kam.activity.UserNetAccountListActivity;
import me.andpay.apos.kam.callback.CategoryOperateCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Shows the message of a category operation. On success the add screen closes and the list
 * screens load their categories again.
 */
@CallBackHandler
public class CategoryOperateCallbackImpl implements CategoryOperateCallback {

	private AposBaseActivity activity;

	public CategoryOperateCallbackImpl(AposBaseActivity activity) {
		this.activity = activity;
	}

	public void createResult(OperateResult result) {
		afterOperate(result);
	}

	public void updateResult(OperateResult result) {
		afterOperate(result);
	}

	public void deleteResult(OperateResult result) {
		afterOperate(result);
	}

	private void afterOperate(OperateResult result) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		ToastTools.centerToast(activity, result.getMessage());
		if (!result.isSuccess()) {
			return;
		}
		if (activity instanceof AddCategoryActivity) {
			activity.finish();
		} else if (activity instanceof CategoryListActivity) {
			((CategoryListActivity) activity).queryAll();
		} else if (activity instanceof PayeeActivity) {
			((PayeeActivity) activity).queryAll();
		} else if (activity instanceof UserNetAccountListActivity) {
			((UserNetAccountListActivity) activity).queryAll();
		}
	}
}
