/*
 * Handles clicks on the user detail screen, where only the delete button acts, by opening a
 * confirmation dialog. Each of its two choices is wrapped in OnPublishEventClickListener with its
 * own event name; confirming dismisses the dialog and then calls deleteUser on the activity, while
 * cancelling only dismisses it.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Random;

import me.andpay.apos.R;
import me.andpay.apos.umm.activity.UserDetailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

/**
 * 普通的点击事件，通常在View上编码定义
 */
public class UserDetailCommonClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		UserDetailActivity userDetailActivity = (UserDetailActivity) activity;

		int viewId = view.getId();
		if(viewId == R.id.scm_user_detail_delete_button){
			// The dialog is final so the anonymous listeners below can dismiss it.
			final Dialog dialog = new Dialog(userDetailActivity,R.style.Theme_dialog_style);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.scm_user_detail_delete_dialog_layout);
			TextView deleteSure = (TextView) dialog.findViewById(R.id.delete_tv);
						
			deleteSure.setOnClickListener(new OnPublishEventClickListener("userDetailsDelete_sure",
					userDetailActivity.getClass().getName(), 
					new OnPublishEventClickListener.OnRealClickListener(){
						@Override
						public void doClick(View v) {
							dialog.dismiss();
							userDetailActivity.deleteUser();
						}
			}));
			
			TextView caneclSura = (TextView) dialog.findViewById(R.id.cancel_tv);
			caneclSura.setOnClickListener(new OnPublishEventClickListener("userDetailsDelete_cancle",
					userDetailActivity.getClass().getName(), 
					new OnPublishEventClickListener.OnRealClickListener(){
						@Override
						public void doClick(View v) {
							dialog.dismiss();
						}
			}));
			// The dialog is only shown while the activity is not finishing, so it is never
			// attached to a closing screen.
			if(!userDetailActivity.isFinishing()){
				dialog.show();
			}
			
		}

	}
	
	/**
	 * Builds a string of six random decimal digits: each pass takes a value from 0 to 9 and adds
	 * 48, the character code of '0', so 7 becomes '7', and the loop stops as soon as six
	 * characters are held.
	 */
	public String createRandom(){		
		Random r = new Random();
		String s = "";
		while(true){
			int i = (Math.abs(r.nextInt()) % 10);
			s += Character.toString((char) (i+48));
			if(s.length() >= 6){
				break;
			}
		}				
		return s;
		
	}

}
