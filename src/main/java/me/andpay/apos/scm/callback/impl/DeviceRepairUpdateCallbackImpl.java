/*
 * Finishes a device repair update on DeviceDetailActivity: the loading dialog is cancelled in both
 * cases, success closes the screen, and failure keeps it open behind a prompt with the message.
 */
package me.andpay.apos.scm.callback.impl;

import android.app.Activity;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.scm.activity.DeviceDetailActivity;
import me.andpay.apos.scm.callback.DeviceRepairUpdateCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class DeviceRepairUpdateCallbackImpl implements DeviceRepairUpdateCallback {

	private DeviceDetailActivity activity;
	
	public DeviceRepairUpdateCallbackImpl(DeviceDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void updateSuccess() {
		
		if(activity.dialog != null){
			activity.dialog.cancel();
		}
		// Only a repeat repair reports RESULT_OK to the caller; otherwise the screen finishes
		// without setting a result.
		if(activity.isRepairAgain){
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();

	}

	@Override
	public void updateFailed(String message) {
		
		if(activity.dialog != null){
			activity.dialog.cancel();
		}
		new PromptDialog(activity, null, message).show();
	}
}
