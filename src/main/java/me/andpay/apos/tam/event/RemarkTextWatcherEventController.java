/*
 * Keeps each clear icon on the remark screen visible only while its own text field holds text.
 * Only the after-change callback does any work.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.tam.activity.RemarkActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RemarkTextWatcherEventController extends AbstractEventController {

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int after) {

	}

	@Override
	public void onTextChanged(Activity activity, FormBean formBean,	CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		// Both fields are checked on every change, whichever one was edited, so each icon always
		// matches the current state of its own field.
		RemarkActivity remarkActivity = (RemarkActivity)activity;
		if(remarkActivity.tam_remark_txnid_et.length() > 0){
			remarkActivity.tam_remark_txnid_clear_img.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the icon's layout space, so the field does not
			// shift when it becomes empty.
			remarkActivity.tam_remark_txnid_clear_img.setVisibility(View.INVISIBLE);
		}
		
		if(remarkActivity.tam_remark_remark_et.length() > 0){
			remarkActivity.tam_remark_remark_clear_img.setVisibility(View.VISIBLE);
		}else{
			remarkActivity.tam_remark_remark_clear_img.setVisibility(View.INVISIBLE);
		}
	}

}
