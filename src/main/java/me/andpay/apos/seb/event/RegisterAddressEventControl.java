/*
 * Handles the address field of RegisterCompanyActivity. Releasing a touch moves the cursor to the
 * end. Each change re-evaluates whether the next button is enabled, and after each change the
 * trimmed text is written back to the address field.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class RegisterAddressEventControl extends AbstractEventController{

	@Override
	public boolean onTouch(Activity activity, FormBean formBean, View v,
			MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			EditTextUtil.cursorMoveToEnd((EditText) v);
			v.requestFocus();
		}
		// Returning false lets the field still handle the touch normally after the cursor move.
		return false;
	}
	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		RegisterCompanyActivity registerCompanyActivity = (RegisterCompanyActivity) activity;
		// The next button follows enableNextSetpButton on every change, so its state matches the
		// current address text.
		if(registerCompanyActivity.enableNextSetpButton()){
			registerCompanyActivity.nextBtn.setEnabled(true);
		}else{
			registerCompanyActivity.nextBtn.setEnabled(false);
		}
	}
	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		// Leading and trailing whitespace is removed, and the trimmed value replaces the text of
		// the activity's address field.
		String address = s.toString().trim();
		RegisterCompanyActivity registerCompanyActivity = (RegisterCompanyActivity) activity;
		registerCompanyActivity.addressEdit.setText(address);
	}
}
