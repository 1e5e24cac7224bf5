/*
 * Keeps a fee-rate field as a number followed by one percent sign, and moves the flow on with
 * "success" when the next button is clicked. onTextChanged removes a second decimal point or a
 * character typed after the percent sign, empties a lone "%", appends "%" when it is missing and
 * keeps the cursor in front of it. onTouch makes the same cursor adjustment when the field is
 * tapped at its end.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.R;
import me.andpay.apos.seb.activity.OpenDailyPayActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class OpenDailyPayEventControl extends AbstractEventController {
	@Override
	public void onClick(Activity activity, FormBean formBean, View v) {
		switch (v.getId()) {
		case R.id.biz_open_daily_pay_next_step_btn:
			TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
			break;
		}
	}
	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public boolean onTouch(Activity activity, FormBean formBean, View v,
			MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			EditText edit=(EditText)v;
	        String str=edit.getText().toString();
	        int start= edit.getSelectionStart();
	        // A tap that leaves the cursor after the trailing "%" moves it one step left, so
	        // typing lands before the sign.
	        if(str.endsWith("%")&&(start==str.length())){
	        	edit.setSelection(start-1);
	        }
		}
		return false;
	}
	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		OpenDailyPayActivity openDailyPayActivity = (OpenDailyPayActivity)activity;	 
		int countDot = 0;
		countDot = getDotCount(s.toString());
		// A second "." makes the number invalid, so the character just typed at start + before is
		// removed. Example: typing "." into "1.5" gives "1.5.", whose new dot at index 3 is
		// deleted.
		if (countDot >= 2) {
			openDailyPayActivity.feeEdit.getText().delete(start + before,start + before + 1);
		}
		// A character typed after the "%" leaves the sign second to last, and that character is
		// deleted. Example: "1.5%3" has the prefix "1.5%", so index 4 is removed.
		if(s.length()>1&&s.toString().substring(0, s.length()-1).endsWith("%")){
			openDailyPayActivity.feeEdit.getText().delete(start + before,start + before + 1);
		}	
		// Only the sign left means the number was erased, so the field is emptied.
		if(s.toString().equals("%")){
			openDailyPayActivity.feeEdit.setText("");
		}
		// Any non-empty text without a trailing "%" gets one appended at the end.
		if(s.length() > 0&&(!s.toString().endsWith("%"))){
			openDailyPayActivity.feeEdit.getText().insert(s.length(), "%"); 
		}
		// When the edit ended just before the trailing "%", the cursor is put back in front of it.
		if(s.toString().endsWith("%")&&((start + before + 1) == s.length())){
			openDailyPayActivity.feeEdit.setSelection(s.length()-1);
		}
	}
	/**
	 * Counts "." characters; a count of two or more triggers removal of the new character.
	 */
	private int getDotCount(String str) {
		char[] array = str.toCharArray();
		int count = 0;
		for (char c : array) {
			if (c == '.') {
				count++;
			}
		}
		return count;
	}
	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		
	}	
}
