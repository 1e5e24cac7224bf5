/*
 * Keeps the account book edit button enabled only while the name field holds text, rechecking
 * after every change; the before and during hooks do nothing.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.kam.activity.AccountBookEditActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AccountBookEditTextChangeEventController extends AbstractEventController {

	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable editable) {
		AccountBookEditActivity abea = (AccountBookEditActivity)activity;
		// Any character, even a space, enables the button; the click handler then rejects
		// whitespace-only names.
		if(abea.kam_accountbook_edit.getText().length() > 0)
		{
			abea.kam_accountbook_edit_btn.setEnabled(true);
		}
		else
		{
			abea.kam_accountbook_edit_btn.setEnabled(false);
		}
	}

	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence cs, int start, int count, int after) {
		
	}

	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence cs, int start, int before, int count) {
		
	}

}
