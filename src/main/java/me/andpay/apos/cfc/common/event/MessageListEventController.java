package me.andpay.apos.cfc.common.event;

import android.app.Activity;

import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class MessageListEventController extends AbstractEventController {
	@Override
	public void onRefresh(Activity activity, FormBean form) {
		MessageListActivity mla = (MessageListActivity) activity;
		mla.loadMoreMessage();
	}
}
