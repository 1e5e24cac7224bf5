/*
 * Adds "/" separators to the expiry-date field of the show-bank-card activity while it is edited.
 * The old text is captured in beforeTextChanged, and onTextChanged decides between growth and
 * shrinkage, then calls formatInputText to rewrite the field and place the cursor. A tap moves the
 * cursor to the end.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.tam.activity.ShowBankCardActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class ValidThurShowBankCardEventController extends AbstractEventController {
	
	private String unchangedText;
	private String changedText;

	/**
	 * Returns false so the touch is not reported as consumed; the cursor moves to the end when the
	 * finger is released.
	 */
	public boolean onTouch(Activity activity, FormBean formBean, View view,
			MotionEvent motionEvent) {
		ShowBankCardActivity sbcActivity = (ShowBankCardActivity) activity;
		
		if(motionEvent.getAction() == MotionEvent.ACTION_UP){ 
			EditTextUtil.cursorMoveToEnd(sbcActivity.validDateEt);
			view.requestFocus(); 
		}
		return false;
	}
	
	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s,
			int start, int count, int after) {
		unchangedText = s.toString();
	}
	
	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
			int before, int count) {
		ShowBankCardActivity sbcActivity = (ShowBankCardActivity) activity;
		
		changedText = s.toString();
		
		// A replacement of equal length triggers no formatting.
		if (changedText.length() > unchangedText.length()) {
			formatInputText(sbcActivity, s.toString(), start + before, true);
		} else if (changedText.length() < unchangedText.trim().length()) {
			formatInputText(sbcActivity, s.toString(), start - before, false);
		}
	}

	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {

	}
	
	/**
	 * Keeps the cursor inside the field; for example, index 6 on a 5-character text becomes 5.
	 */
	private void setSelection(EditText et, int index) {

		int count = et.getEditableText().length();
		if (index >= count) {
			et.setSelection(count);
		} else {
			et.setSelection(index);
		}
	}
	
	/**
	 * Input already containing "/" is returned as it is. For "1225", the loop appends digits and
	 * inserts "/" when index 2 is reached, producing "12/25". On deletion, the cursor stays at
	 * position when the text ends with "/" and otherwise moves one further, after which
	 * setSelection clamps it.
	 */
	private String formatInputText(ShowBankCardActivity sbcActivity , String text, int position, boolean isIncrease) {

		String trimmedText = StringUtil.trimAll(text);

		if (StringUtil.contains(trimmedText, "/")) {

			return trimmedText;
		}

		StringBuffer sb = new StringBuffer();
		int count = 0;

		for (int i = 0; i < trimmedText.length();i++) {
			sb.append(trimmedText.substring(i, i + 1));
			if ((i % 2 == 0)  && i != 0) {
				sb.insert(i + count, "/");
				count++;
			}
		}

		String formatText = sb.toString().trim();

		if (formatText.equals(text)) {

			return formatText;
		}
		
		sbcActivity.validDateEt.setText(formatText);
		
		if (isIncrease) {

			if (formatText.length() > text.length()) {

				int diff = formatText.length() - text.length();

				setSelection(sbcActivity.validDateEt, position + diff + 1);
			} else {

				setSelection(sbcActivity.validDateEt, position + 1);
			}
		} else {

			if (text.endsWith("/")) {
				setSelection(sbcActivity.validDateEt, position);
			} else {

				setSelection(sbcActivity.validDateEt, position + 1);

			}
		}

		return formatText;
	}

}
