/*
 * Text field that takes a date through a dialog instead of the keyboard. A click or gaining focus
 * opens a DatePicker preset from the current text. The confirm button writes the picked date back
 * as year, month and day joined by split. getWidgetValue returns that text for form binding.
 */
package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.form.android.WidgetValueHolder;

public class TiDatePickerView extends EditText implements
		View.OnClickListener, View.OnFocusChangeListener,WidgetValueHolder {
	private Dialog dialog;
	private DatePicker picker;
	/**
	 * The same separator parses the text and builds it, so both sides stay in step.
	 */
	public static final String split = "/";

	public TiDatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		setOnFocusChangeListener(this);
		
		
		dialog = new Dialog(getContext(),R.style.Theme_dialog_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.com_time_select_layout);
		
		picker = (DatePicker) dialog.findViewById(R.id.com_time_select_date_picker);
		dialog.findViewById(R.id.com_time_select_sure_btn).setOnClickListener(new SureOnClick());
		dialog.findViewById(R.id.com_time_select_cancel_btn).setOnClickListener(new CancelOnClick());

		// On touch the input type becomes TYPE_NULL, which stops typing. Returning false lets the
		// touch go on to focus and click handling.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditText edit = (EditText) v;
				edit.setInputType(EditorInfo.TYPE_NULL);
				return false;
			}
		});
	}

	

	@Override
	public Object getWidgetValue() {
		return getText().toString();
	}


	@Override
	public void onClick(View v) {
		showDateDialog();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			showDateDialog();
		}
	}
	
	
	
	public DatePicker getPicker() {
		return picker;
	}


	/**
	 * Blank text starts from today. Otherwise the text needs three numeric parts separated by
	 * split, or Integer.valueOf or the array access throws. A month part of 5 becomes 4, because
	 * DatePicker months count from zero.
	 */
	public void showDateDialog() {
		String str = getText().toString();
		int year;
		int month;
		int day;
		if(StringUtil.isBlank(str)){
			Calendar ca = Calendar.getInstance();
			year = ca.get(Calendar.YEAR);
			month = ca.get(Calendar.MONTH);
			day = ca.get(Calendar.DATE);
		}else{
			String[] tmp = str.split(split);
			year = Integer.valueOf(tmp[0]);
			month = Integer.valueOf(tmp[1]) -1;
			day = Integer.valueOf(tmp[2]);
		}
		// Moves the picker one year ahead and then to the target date, so it ends on the target
		// date.
		picker.updateDate(year+1, month, day);
		picker.updateDate(year, month, day);
		dialog.show();
	}
	
	class SureOnClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			String year = String.valueOf(picker.getYear());
			
			// Adds 1 back to the zero-based month. Parts are not zero-padded, so month 3 and day 9
			// come out as 3/9 in the text.
			String month = String.valueOf(picker.getMonth() + 1);
			
			String day = String.valueOf(picker.getDayOfMonth());
			String date = year + split + month + split + day;
			
			setText(date);
			dialog.dismiss();
		}
	}

	class CancelOnClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
	

}
