package me.andpay.apos.cfc.common.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.cfc.common.fragment.MessageFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class MessageFragmentEventController extends AbstractEventController {
	@Override
	public void onClick(Fragment fragment, FormBean form, View clickView) {
		MessageFragment cf = (MessageFragment) fragment;
		int vid = clickView.getId();
	}

	@Override
	public void onRefetch(Fragment fragment, FormBean form) {
		MessageFragment cf = (MessageFragment) fragment;
		cf.onRefreshInfoFlow(true);
	}
}
