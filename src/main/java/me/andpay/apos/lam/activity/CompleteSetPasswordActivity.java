/*
 * Final page of a password set or reset flow. It reads the flow type and phone number from the
 * intent extras and picks the message and button text: one text for "forget_password" and another
 * for every other type. A back key press ends the flow, stores the phone for the login page and
 * reopens UserLoginActivity. The confirm button's click goes to
 * CompleteSetPasswordConfirmClickController.
 */
package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.event.CompleteSetPasswordConfirmClickController;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lam_complete_setpassword_layout)
public class CompleteSetPasswordActivity extends AposBaseActivity {
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@InjectView(R.id.lam_complete_setpassword_tv)
	private TextView lam_complete_setpassword_tv;
	
	@EventDelegate(delegateClass=View.OnClickListener.class,toEventController=CompleteSetPasswordConfirmClickController.class)
	@InjectView(R.id.lam_complete_setpassword_btn)
	private Button lam_complete_setpassword_btn;
	
	/**
	 * Set from the "InputFlowType" extra in doCreate; compared against "forget_password" there and
	 * against "new_user" and "change_user" in the title-bar listener.
	 */
	public String inputType;
	private String phone;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		// getExtras() is dereferenced directly, so the starting intent must carry a bundle; a
		// missing key only yields null.
		inputType=getIntent().getExtras().getString("InputFlowType");
		phone = getIntent().getExtras().getString("phoneNumber");
		// Calling equals on the literal lets a null inputType fall into the else branch instead of
		// throwing, so any unknown or absent type gets the register texts.
		if("forget_password".equals(inputType)){
			lam_complete_setpassword_tv.setText(getResources().getString(R.string.lam_complete_setpassword_str));
			lam_complete_setpassword_btn.setText(getResources().getString(R.string.lam_login_again_str));
		}else{
			lam_complete_setpassword_tv.setText(getResources().getString(R.string.lam_complete_setpassword_register_str));
			lam_complete_setpassword_btn.setText(getResources().getString(R.string.lam_login_title_str));
		}
	}
	
	private void initTitleBar() {
		View.OnClickListener backClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the "new_user" and "change_user" types advance the flow with "finish"; for
				// any other type this listener does nothing.
				if("new_user".equals(inputType) || "change_user".equals(inputType)){
					TiFlowControlImpl.instanceControl().nextSetup(CompleteSetPasswordActivity.this, "finish");
				}
			}
		};

		titleBar.setTitle("完成");
	}
	
	@Override
   public boolean onKeyDown(int keyCode, KeyEvent event){
       switch (keyCode){
           // Back is routed to goLoginPage and consumed by returning true, so the activity is not
           // simply popped.
           case KeyEvent.KEYCODE_BACK:{
        	   goLoginPage();
               return true;
           }
       }
       return super.onKeyDown(keyCode, event);
   }
	
	/**
	 * The "finish" flow step runs first, then the phone, which may be null, is stored as
	 * "newLoginUser" for the login page to read. FLAG_ACTIVITY_CLEAR_TOP then brings an existing
	 * UserLoginActivity in the task to the front and clears the activities above it.
	 */
	public void goLoginPage(){
		TiFlowControlImpl.instanceControl().nextSetup(CompleteSetPasswordActivity.this, "finish");
		getAppContext().setAttribute("newLoginUser", phone);
		Intent intent = new Intent(CompleteSetPasswordActivity.this,UserLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
