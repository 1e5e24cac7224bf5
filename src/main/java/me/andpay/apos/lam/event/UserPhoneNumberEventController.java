/*
 * Formats and submits the number on the phone-entry screen. beforeTextChanged saves the old text.
 * onTextChanged compares that with the new length to tell a one-character insert from a
 * one-character delete, reapplies grouping at points 3 and 7 through EditTextUtil, and enables the
 * next button only at 13 characters. A click checks the spaced pattern and submits the digits with
 * spaces removed. The fields carry state between the before and on callbacks, so each edit needs
 * beforeTextChanged first.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.lam.activity.UserPhoneNumberActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class UserPhoneNumberEventController extends AbstractEventController {

	/**
	 * Text as it was just before the current edit, written by beforeTextChanged and read by
	 * onTextChanged.
	 */
	private String unchangedText;

	private String changedText;

	private static final int[] segmentPoints = { 3, 7 };

	public void onClick(final Activity activity, final FormBean formBean,
			final View view) {
		UserPhoneNumberActivity phoneActivity = (UserPhoneNumberActivity) activity;
		if (!isPhoneNumberWithSpace(phoneActivity.userPhoneEdit.getText()
				.toString())) {

			ToastTools.centerToast(activity.getApplicationContext(), "手机号格式不正确，请检查！");
			return;
		}
		String phoneNumber = phoneActivity.userPhoneEdit.getText().toString().replace(" ", "");
		phoneActivity.checkDUIDAndSubmitPhoneNumber(phoneNumber);

	}

	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		UserPhoneNumberActivity phoneActivity = (UserPhoneNumberActivity) activity;
		TiCleanableEditText userPhoneEdit = phoneActivity.userPhoneEdit;
		changedText = s.toString().trim();
		// An insert is measured against the untrimmed old text and a delete against the trimmed
		// old text. For example, "138 1" to "138 12" goes from 5 to 6 and counts as an insert.
		// Pastes or multi-character deletes match neither case and skip regrouping.
		if (changedText.length() == unchangedText.length() + 1) {
			EditTextUtil.segmentString(userPhoneEdit, s.toString(),
					segmentPoints, start + before, true);

		}
		if (changedText.length() == unchangedText.trim().length() - 1) {
			EditTextUtil.segmentString(userPhoneEdit, s.toString(),
					segmentPoints, start - before, false);

		}
		// 13 is 11 digits plus two spaces, as in "138 1234 5678".
		if (phoneActivity.userPhoneEdit.getText().length() == 13) {
			phoneActivity.nextStepButton.setEnabled(true);
		} else {
			phoneActivity.nextStepButton.setEnabled(false);
		}

	}

	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {

	}

	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		unchangedText = s.toString();

	}

	public boolean onTouch(Activity activity, FormBean formBean, View comp,
			MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			EditTextUtil.cursorMoveToEnd((EditText) comp);
			comp.requestFocus();
		}
		// Returning false lets the EditText still handle the touch after the cursor is moved to
		// the end.
		return false;
	}

	/**
	 * 判断是否是手机号(带空格)
	 * @param phoneNumber
	 */
	public static boolean isPhoneNumberWithSpace(String phoneNumber) {
		// Matches "1", any two digits, a space, four digits, a space, four digits. "138 1234 5678"
		// matches, while "13812345678" and "138-1234-5678" do not.
		String pattern = "^((1[0-9][0-9]))\\s\\d{4}\\s\\d{4}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

}
