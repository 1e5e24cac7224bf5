package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import me.andpay.apos.R;

/**
 * The app's own number keyboard shown as a dialog at the bottom of the screen.
 */
public class SolfKeyBoardDialog extends Dialog {

	private EditText editText;

	public SolfKeyBoardDialog(Context context) {
		super(context, R.style.Theme_dialog_style);
	}

	/**
	 * Shows the keyboard for the given input.
	 */
	public void showKeyboard(EditText editText) {
		this.editText = editText;
		if (!isShowing()) {
			show();
		}
	}

	public void hideKeyboard() {
		if (isShowing()) {
			dismiss();
		}
	}

	public EditText getEditText() {
		return editText;
	}
}
