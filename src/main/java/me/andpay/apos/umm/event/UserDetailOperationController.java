/*
 * Answers a refetch event on the user detail screen by calling getUserInfo on UserDetailActivity,
 * leaving the loading of the user wholly to the activity.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;

import me.andpay.apos.umm.activity.UserDetailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * user detail activity相关的数据请求controller
 */
public class UserDetailOperationController extends AbstractEventController {

	public void onRefetch(Activity activity, FormBean formBean) {
		UserDetailActivity userDetailActivity = (UserDetailActivity) activity;
		userDetailActivity.getUserInfo();
	}

}
