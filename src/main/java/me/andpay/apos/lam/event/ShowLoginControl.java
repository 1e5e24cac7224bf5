/*
 * Handles a click by finishing the current activity, which closes this screen without touching any
 * form data.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ShowLoginControl extends AbstractEventController{

	public void onClick(final Activity activity, final FormBean formBean, final View view){
		activity.finish();
	}
	
}
