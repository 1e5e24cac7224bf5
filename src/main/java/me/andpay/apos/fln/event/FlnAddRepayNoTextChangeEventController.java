/*
 * Keeps a repayment card-number field grouped in blocks of four digits while the user types or
 * deletes, and keeps the cursor next to the edited spot. beforeTextChanged saves the old text in
 * unchangedText. onTextChanged compares it with the new text to tell input from deletion and calls
 * formatInputText, which rewrites the field and places the cursor through setSelection. A touch
 * release marks the field pressed and sends the cursor to the end, and every change ends by
 * refreshing the activity's confirm button.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.fln.activity.FlnAddRepayCardActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class FlnAddRepayNoTextChangeEventController extends AbstractEventController {

	private String changedText;
	// 未输入前的文字备份,便与改变后的文字进行比较
	private String unchangedText;

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
	}

	public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
		FlnAddRepayCardActivity context = (FlnAddRepayCardActivity) activity;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			context.setRepayBankAccountNumberViewPressed(true);
			EditTextUtil.cursorMoveToEnd(context.repayBankAccountNumber);
			view.requestFocus();
		}
		// Returning false leaves the touch unconsumed, so the field's own touch handling still
		// runs.
		return false;
	}

	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
		FlnAddRepayCardActivity context = (FlnAddRepayCardActivity) activity;
		changedText = s.toString();
		// Only a net gain in length counts as input, and only a drop below the trimmed old text
		// counts as deletion; a same-length replacement is left ungrouped. unchangedText is set in
		// beforeTextChanged, which must run first.
		if(changedText.length() > unchangedText.length()){	//如果是输入,
			// unchangedText 长度小于 text,则是输入状态
			formatInputText(context,s.toString(),start + before,true);
		}else if(changedText.length() < unchangedText.trim().length()){
			formatInputText(context,s.toString(),start - before,false);
			// unchangedText 的长度大于 text，则是删除状态
		}

	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		FlnAddRepayCardActivity context = (FlnAddRepayCardActivity) activity;
		context.enableSureButton();
	}

	private String formatInputText(FlnAddRepayCardActivity context, String text, int editTextCursorIndex, boolean inputOrDelete) {
		// Spaces are stripped and one is inserted before the fifth, ninth and every later fourth
		// digit: "12345" gives "1234 5" and "123456789" gives "1234 5678 9".
		String value = text.replace(" ", "").trim();
		StringBuffer str = new StringBuffer();
		int j = 0;
		for (int i = 0; i < value.length(); i++) {
			str.append(value.substring(i, i + 1));
			if (i % 4 == 0 && i != 0) {
				str.insert(i + j, " ");
				j++;
			}
		}

		String formatValue = str.toString().trim();
		// The field is only rewritten when grouping actually changed the text.
		if (formatValue.equals(text)) {
			return formatValue;
		} else {
			context.repayBankAccountNumber.setText(formatValue);
			if (inputOrDelete) {
				if (formatValue.length() > text.length()) {
					int diffent = formatValue.length() - text.length();
					// Example: typing the fifth digit at start 4 with before 0 gives "12345",
					// which becomes "1234 5", one character longer, so the cursor goes to 4 + 1 +
					// 1 = 6, the end.
					setSelection(context.repayBankAccountNumber,editTextCursorIndex + diffent + 1);
				} else {
					setSelection(context.repayBankAccountNumber,editTextCursorIndex + 1);
				}
			} else {
				// Example: deleting "5" from "1234 5" (start 5, before 1, index 4) leaves "1234 ",
				// which is rewritten as "1234", and the cursor stays at 4.
				if (text.endsWith(" ")) {
					setSelection(context.repayBankAccountNumber,editTextCursorIndex);
				} else {
					setSelection(context.repayBankAccountNumber,editTextCursorIndex + 1);
				}
			}

			return formatValue;
		}
	}

	/**
	 * Positions past the end are clamped to the text length, negative ones to zero.
	 */
	private void setSelection(EditText editText, int index) {
		int textLenth = editText.getEditableText().length();
		if (index >= textLenth) {
			editText.setSelection(textLenth);
		} else if (index < 0) {
			editText.setSelection(0);
		} else {
			editText.setSelection(index);
		}
	}

}
