/*
 * Consumes every touch on the auto-filled user name by returning true, so the view never receives
 * it and cannot be tapped into for editing.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 自动填充的用户名称，点击不可编辑 
 */
public class UserNameAutoTextEventControl extends AbstractEventController {
	
	public boolean onTouch(Activity activity, FormBean formBean, View comp,
			MotionEvent event) {
		return true;
	}

}
