/*
 * Text watcher whose before, during and after callbacks all take no action, so edits to the
 * watched field cause no side effects.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PasswordEditWatcherEventControl extends AbstractEventController {

	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence text, int start, int before, int count) {
	}
	
	
	  public void beforeTextChanged(Activity activity, FormBean formBean,
		        CharSequence s, int start, int count, int after) {
		  }


	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {

	}

}
