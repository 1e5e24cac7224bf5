/*
 * On click, starts whatever activity answers the implicit action "lam.login.activity" and then
 * finishes the current one, so this screen does not stay beneath the login screen.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class UseBeginButtonEventControl extends AbstractEventController{

	public void onClick(Activity activity, FormBean formBean, View view){
		
		
		Intent intent = new Intent();
		intent.setAction("lam.login.activity");
		activity.startActivity(intent);
		activity.finish();

	}
}
