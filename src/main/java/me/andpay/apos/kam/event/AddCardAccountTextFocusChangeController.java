/*
 * On each focus change of the card number field, shows the clear icon only when the field is
 * focused and non-empty, then asks the screen to parse card info.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCardAccountTextFocusChangeController extends AbstractEventController {
	
	@Override
	public void onFocusChange(Activity activity, FormBean formBean,
			View v, boolean hasFocus) {
		AddUserCardAccountActivity addUserCardAccountActivity = (AddUserCardAccountActivity)activity;
		if(addUserCardAccountActivity.accountText.length() > 0 && addUserCardAccountActivity.accountText.hasFocus()){
			addUserCardAccountActivity.clearImage.setVisibility(View.VISIBLE);
		}else{
			addUserCardAccountActivity.clearImage.setVisibility(View.INVISIBLE);
		}
		// Parsing runs on both focus gain and focus loss, passing which one happened.
		addUserCardAccountActivity.parseCardInfo(hasFocus);
	}
}
