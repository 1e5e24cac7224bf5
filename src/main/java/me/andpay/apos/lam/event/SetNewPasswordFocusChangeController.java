/*
 * Shows each password field's clear icon only while that field has focus and holds text, and
 * otherwise makes it INVISIBLE so the layout keeps its space. Both icons are recomputed on any
 * focus change.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.lam.activity.SetNewPasswordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SetNewPasswordFocusChangeController extends AbstractEventController{

	@Override
	public void onFocusChange(Activity activity, FormBean bean, View view, boolean hasFocus) {
		SetNewPasswordActivity spa = (SetNewPasswordActivity)activity;
		// Focus is read from each field rather than from the view and hasFocus arguments, so one
		// handler serves both fields whichever one changed focus.
		if(spa.lam_set_newpassword_et.length() > 0 && spa.lam_set_newpassword_et.hasFocus()){
			spa.lam_set_newpassword_clear_img.setVisibility(View.VISIBLE);
		}else{
			spa.lam_set_newpassword_clear_img.setVisibility(View.INVISIBLE);
		}
		
		if(spa.lam_set_newpassword_repeate_et.length() > 0 && spa.lam_set_newpassword_repeate_et.hasFocus()){
			spa.lam_set_newpassword_repeate_clear_img.setVisibility(View.VISIBLE);
		}else{
			spa.lam_set_newpassword_repeate_clear_img.setVisibility(View.INVISIBLE);
		}
	}
}
