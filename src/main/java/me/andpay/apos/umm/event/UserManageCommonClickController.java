/*
 * Handles clicks on the user management main screen: a tap on the network error panel or the no
 * data panel calls queryAll to load the list again, and any other view id is ignored.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.umm.activity.UserManageMainActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 用户管理的点击事件
 */
public class UserManageCommonClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		UserManageMainActivity userManageMainActivity = (UserManageMainActivity) activity;

		int viewId = view.getId();
		if(viewId == R.id.com_net_error_layout || viewId == R.id.com_no_data_layout){
			userManageMainActivity.queryAll();
		}

	}

}
