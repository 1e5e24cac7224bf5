/*
 * Keeps the card number field of BindCardNoTakePhotoActivity grouped in blocks of four characters
 * separated by single spaces as the user types or deletes. beforeTextChanged stores the old text,
 * and onTextChanged compares lengths to decide whether to reformat. It passes a cursor position to
 * formatInputText, which rewrites the field and places the cursor through setSelection.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.tam.activity.BindCardNoTakePhotoActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class BankCardBankNumberEventController extends AbstractEventController {

	private String unchangedText;

	private String changedText;

	
	@Override
	public boolean onTouch(Activity ctx, FormBean formBean, View view,
			MotionEvent event) {
		BindCardNoTakePhotoActivity  bankCardActivity = (BindCardNoTakePhotoActivity) ctx;

		// Only on finger lift: moves the cursor to the end and focuses the view, then returns
		// false instead of reporting the touch as handled.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			EditText cardNoEdite = bankCardActivity.cardNumberEt;
			EditTextUtil.cursorMoveToEnd(cardNoEdite);
			view.requestFocus();
		}
		return false;
	}
	
	@Override
	public void onTextChanged(Activity ctx, FormBean formBean,
			CharSequence seq, int start, int before, int count) {
		BindCardNoTakePhotoActivity bankCardActivity = (BindCardNoTakePhotoActivity) ctx;

		this.changedText = seq.toString();

		// unchangedText is captured in beforeTextChanged, which runs first. Growth takes the
		// cursor from start + count - 1 and shrinkage from start - before; an edit that keeps the
		// length is not reformatted.
		if (changedText.length() > unchangedText.length()) {
			formatInputText(bankCardActivity, seq.toString(), start + count - 1, true);
		} else if (changedText.length() < unchangedText.trim().length()) {
			formatInputText(bankCardActivity, seq.toString(), Math.max(0, start - before), false);
		} 
	}
	
	@Override
	public void beforeTextChanged(Activity ctx, FormBean formBean,
			CharSequence seq, int start, int count, int after) {

		this.unchangedText = seq.toString();
	}

	@Override
	public void afterTextChanged(Activity ctx, FormBean formBean, Editable edt) {
	}
	
	

	/**
	 * Clamps the requested position to the text length, so any offset past the end lands on the
	 * end.
	 */
	private void setSelection(EditText editText, int newSeletion) {
		int length = editText.getEditableText().length();
		if (newSeletion >= length) {
			editText.setSelection(length);
		} else {
			editText.setSelection(newSeletion);
		}
	}

	private String formatInputText(BindCardNoTakePhotoActivity activity, String text,
			int cursorPos, boolean isIncreaseing) {

		String trimText = StringUtil.trimAll(text);
		StringBuffer sb = new StringBuffer();
		// Inserts a space before every character whose index is a positive multiple of four;
		// offect counts the spaces already added so each insert lands in the right place. Example:
		// "123456789" becomes "1234 5678 9", with spaces inserted at buffer index 4 and 9.
		for (int i = 0, offect = 0; i < trimText.length(); i++) {
			sb.append(trimText.substring(i, i + 1));

			if ((i % 4 == 0) && (i != 0)) {
				sb.insert(i + offect, " ");
				offect++;
			}
		}
		String result = sb.toString().trim();

		// Already formatted text is returned untouched, so a later pass over the same text makes
		// no setText call and no cursor move.
		if (result.equals(text)) {
			return result;
		}
		
		activity.cardNumberEt.setText(result);
		
		// Growing: text "12345" with the new digit at cursorPos 4 becomes "1234 5", one character
		// longer, so the cursor goes to 4+1+1=6, the end.
		if (isIncreaseing) {
			if (result.length() > text.length()) {
				int offect = result.length() - text.length();
				setSelection(activity.cardNumberEt, cursorPos + offect + 1);
			} else {
				setSelection(activity.cardNumberEt, cursorPos + 1);
			}

		} else {

			// Shrinking: deleting the "5" from "1234 5" leaves "1234 " with cursorPos 4; since
			// that text ends in a space, the cursor stays at 4, the end of "1234".
			if (text.endsWith(" ")) {
				setSelection(activity.cardNumberEt, cursorPos);
			} else {
				setSelection(activity.cardNumberEt, cursorPos + 1);
			}

		}
		return result;
	}
	
	
	

}
