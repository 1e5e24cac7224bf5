package me.andpay.apos.cfc.common.event;

import android.app.Activity;

import me.andpay.apos.cfc.common.activity.NotificationDetailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class NotificationDetailEventControl extends AbstractEventController {
	@Override
	public void onRefetch(Activity activity, FormBean form) {
		NotificationDetailActivity nda = (NotificationDetailActivity)activity;
		nda.getHtmlData();
	}

}
