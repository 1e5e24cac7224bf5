/*
 * Ends a device-list query on DeviceListActivity: every outcome first cancels the activity's
 * loading dialog if one is set, then shows the list, a prompt with the failure message, or the
 * activity's network-error view.
 */
package me.andpay.apos.scm.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.scm.activity.DeviceListActivity;
import me.andpay.apos.scm.callback.DeviceListCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class DeviceListCallbackImpl implements DeviceListCallback {
	
	private DeviceListActivity activity;
	public DeviceListCallbackImpl(DeviceListActivity activity){
		this.activity = activity;
	}

	@Override
	public void querySuccess(List<PartyMSRInfo> list) {
		// The null check lets the query finish even when no dialog was set.
		if(activity.dialog!= null){
			activity.dialog.cancel();
		}
		activity.showList(list);
	}

	@Override
	public void queryFailed(String message) {
		if(activity.dialog!= null){
			activity.dialog.cancel();
		}
		new PromptDialog(activity, null, message).show();
	}

	@Override
	public void netError(String message) {
		if(activity.dialog!= null){
			activity.dialog.cancel();
		}
		activity.netError();
	}

}
