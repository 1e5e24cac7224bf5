/*
 * Handles the phone type selection page: the two rows set the used or not-used state on the
 * activity, and the confirm button moves the flow on according to isNowUsed.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.SelectPhoneTypeActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * * 选择手机号类型点击事件控制器
 */
public class SelectPhoneTypeClickEventController extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean bean, View view) {
		
		SelectPhoneTypeActivity selectPhoneTypeActivity = (SelectPhoneTypeActivity)activity;
		switch(view.getId()) {
			case R.id.lam_select_phone_type_comfirm_btn:
				// When the number is still in use, the flow takes 'success' with the phone number
				// and an InputFlowType of 'forget_password'. Otherwise it takes 'success2' with no
				// data.
				if(selectPhoneTypeActivity.isNowUsed){
					Map<String,String> data = new HashMap<String, String>();
					data.put("phoneNumber", selectPhoneTypeActivity.phone);
					data.put("InputFlowType", "forget_password");
					TiFlowControlImpl.instanceControl().nextSetup(selectPhoneTypeActivity, "success",data);
				}else{
					TiFlowControlImpl.instanceControl().nextSetup(selectPhoneTypeActivity, "success2");
				}
				break;
			case R.id.lam_select_phone_type_rl1:
				selectPhoneTypeActivity.setUsedState();
				break;
			case R.id.lam_select_phone_type_rl2:
				selectPhoneTypeActivity.setNotUsedState();
				break;
		}
	}
}
