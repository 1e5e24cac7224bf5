/*
 * Passes a phone-change result to ChangePhoneActivity: on success the uuid from the request goes
 * to changePhoneSuccess, on failure the message goes to changePhoneFaild.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.scm.activity.ChangePhoneActivity;
import me.andpay.apos.scm.callback.ChangePhoneCallBack;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ChangePhoneCallbackimpl implements ChangePhoneCallBack {

	private ChangePhoneActivity activity;
	
	public ChangePhoneCallbackimpl(ChangePhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void changeSuccess(String uuid){ 
		activity.changePhoneSuccess(uuid);
	}
	
	@Override
	public void changeFaild(String message){
		activity.changePhoneFaild(message);
	}
}
