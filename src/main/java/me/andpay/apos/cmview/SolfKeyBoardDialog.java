package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;

import me.andpay.apos.R;

/**
 * The app's own number keyboard shown as a dialog at the bottom of the screen.
 */
public class SolfKeyBoardDialog extends Dialog {

	public SolfKeyBoardDialog(Context context) {
		super(context, R.style.Theme_dialog_style);
	}

	public void showKeyboard() {
		if (!isShowing()) {
			show();
		}
	}

	public void hideKeyboard() {
		if (isShowing()) {
			dismiss();
		}
	}
}
