/*
 * Dispatches clicks on the device-activation screen by view id. The activate button hands off to
 * the activity's submit method. The tip text opens a prompt dialog that shows the cached login
 * user's name as the phone number. The casts require the activity to be an ActivateCodeActivity
 * that is also a TiActivity.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.util.VertificationCodeUtil;
import me.andpay.apos.lam.activity.ActivateCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class SubmitActivateCodeEventControl extends AbstractEventController{

	public void onClick(Activity activity, FormBean formBean, View view) {
		int viewId = view.getId();
		// Any other view id matches no case and the click does nothing.
		switch(viewId){
		case R.id.lam_activate_btn:
			
			ActivateCodeActivity actyCodeActivity = (ActivateCodeActivity)activity;
			actyCodeActivity.submitActivateCode();
			
			break;
			
		case R.id.lam_activate_code_tip_tv:
			
			TiActivity tiActivity = (TiActivity)activity;
			//查询本地缓存的用户信息
			LoginUserInfo userInfo = (LoginUserInfo)tiActivity.getAppContext().getAttribute("login_user");
			
			VertificationCodeUtil tipUtil = new VertificationCodeUtil();
			// Empty-string fallback, so the dialog gets a non-null phone number even when nothing
			// is cached under "login_user" or the cached user has no name.
			String phoneNo = "";
			if(userInfo != null && userInfo.getUserName() != null){
				phoneNo = userInfo.getUserName();
			}
			
			tipUtil.showTipPromptDialog((ActivateCodeActivity)activity, phoneNo, "device_activate_code_tip", "device_activate_code_count_tip");
			
			break;
		}

	}
	
}
