/*
 * Drives the login screen. Clicks toggle the remember-password checkbox, show or hide the
 * saved-user list, start the forgot-password flow, submit the login or show the protocol. Typing
 * enables the login button once the password reaches six characters, and picking a saved user
 * refills the phone field. Both the login button and the Enter key go through the private login
 * method. A touch-up re-lays out the scroll area after a short delay. Every handler casts to
 * UserLoginActivity and works on its public view fields.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.common.util.ValidateHelper;
import me.andpay.apos.lam.activity.UserLoginActivity;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.util.UserLoginUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class UserLoginEventController extends AbstractEventController {

	public void onClick(final Activity activity, FormBean formBean, final View view) {
		
		final UserLoginActivity loginAc = (UserLoginActivity)activity;
		
		switch(view.getId()){
		case R.id.lam_save_pwd_tv:
			// Tapping the label forwards a click to the checkbox, so the label toggles it as the
			// box itself would.
			loginAc.autoLoginCheckBox.performClick();
			break;
			
		case R.id.lam_user_login_phone_right_lay:
			if(!loginAc.isShowAlternativeUsers()){
				loginAc.showAlternativeUsers();
			}else{
				loginAc.hideAlternativeUsers();
			}
			break;
			
		case R.id.lam_user_forget_password_text:
			
			Map<String,String> paramMap = new HashMap<String,String>();
			// The phone field shows dashes, as in "138-1234-5678", which are stripped to
			// "13812345678" before the number is passed to the flow as "phoneNumber".
			String phoneNo = loginAc.userPhoneTextView.getText().toString().replace("-", "");
			paramMap.put("phoneNumber", phoneNo);
			paramMap.put("InputFlowType", "forget_password");
			
			TiFlowControlImpl.instanceControl().startFlow(loginAc, "lam_forget_password_flow", paramMap);
			break;
			
		case R.id.lam_user_phone_next_step_btn:
			//登录
			login(formBean, loginAc);
			break;
			
		case R.id.lam_user_login_protocol_text:
			//展示协议
			UserLoginUtil.showProtocolMenuView(loginAc);
			
			break;
		}
	}

	/**
	 * Copies the dash-free phone number and the raw password into the form. It runs validation
	 * unless the password equals the cached "login_his_pwd" value. Special-user numbers get their
	 * device info reset and CA file copied, and then the activity submits the form.
	 */
	private void login(FormBean formBean, UserLoginActivity loginAc) {
		UserLoginForm loginForm = (UserLoginForm)formBean.getData();
		String phoneNum = loginAc.userPhoneTextView.getText().toString().replace("-", "");
		loginForm.setUserName(phoneNum);
		loginForm.setPassword(loginAc.passwordEditText.getText().toString());
		
		String cachePwd = (String)loginAc.getAppConfig().getAttribute("login_his_pwd");
		
		// When no password is cached, cachePwd is null, equals returns false and validation runs.
		// A true result from ValidateHelper.validate ends login here without submitting.
		if(!loginForm.getPassword().equals(cachePwd)){
			if(ValidateHelper.validate(loginAc, formBean, null)){
				return;
			}
		}
		
		if (SpecialUserProvider.isSpecialUser(phoneNum)) {
			SpecialUserProvider.resetSpecialUserDeviceInfo(AposContextUtil.getAppContext(loginAc.getApplication()), phoneNum);
			SpecialUserProvider.copyCaFileToFileDir(loginAc.getApplication(), phoneNum);
		}
		
		loginAc.submitLogin(formBean);
	}
	
	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
		UserLoginActivity loginAc = (UserLoginActivity)activity;

		int passwordLens = loginAc.passwordEditText.length();
		
		// For example, five characters keep the button disabled and six enable it; the phone field
		// is not checked here.
		if(passwordLens >= 6){
			loginAc.loginButton.setEnabled(true);
		}else{
			loginAc.loginButton.setEnabled(false);
		}
	}
	
	public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long rowId){
		String data = (String)parent.getAdapter().getItem(position);
		// The chosen entry is segmented at points 3 and 7 with any spaces turned into dashes,
		// matching the dashed form that login strips again. The password is cleared so the
		// previous user's text is not submitted for the new name.
		data = SegmentStringUtil.segmentInputString(data, 3, 7).replace(" ", "-");
		UserLoginActivity loginAc = (UserLoginActivity) activity;
		loginAc.userPhoneTextView.setText(data);
		loginAc.passwordEditText.setText("");
		loginAc.hideAlternativeUsers();
	}
	
	public boolean onKey(Activity activity, FormBean formBean, View view, int keyCode, KeyEvent event){
		// Only the key-up of Enter submits, so one press, which sends a down and an up event,
		// triggers one login. Returning false leaves the key event unconsumed.
		if(keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()){
			UserLoginActivity loginAc = (UserLoginActivity) activity;
			login(formBean, loginAc);
		}
		
		return false;
	}
	
	public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			
			final UserLoginActivity loginAc = (UserLoginActivity)activity;
			
			// Both branches post the same layout step; the only difference is that an open
			// saved-user list is hidden first.
			if(loginAc.isShowAlternativeUsers()){
				loginAc.hideAlternativeUsers();
				new Handler().postDelayed(new Runnable() {
					
					public void run() {
						DisplayMetrics dm = new DisplayMetrics();   
						loginAc.getWindowManager().getDefaultDisplay().getMetrics(dm);
						// After 100 ms the scroll view is placed from 100 to 360 density units
						// across the full screen width. For example, density 2.0 gives top 200 px
						// and bottom 720 px. Returning false lets the touch continue to the view.
						loginAc.loginScroll.layout(0, (int)(100*dm.density), dm.widthPixels, Float.valueOf(360 * dm.density).intValue());
					}
				}, 100);
				
			}else{
				new Handler().postDelayed(new Runnable() {
					
					public void run() {
						DisplayMetrics dm = new DisplayMetrics();   
						loginAc.getWindowManager().getDefaultDisplay().getMetrics(dm);
						loginAc.loginScroll.layout(0, (int)(100*dm.density), dm.widthPixels, Float.valueOf(360 * dm.density).intValue());
					}
				}, 100);
				
			}
		}
		return false;
	}

	public void afterTextChanged(Activity activity, FormBean formBean, Editable s){
		
	}

	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count){
		
	}

}
