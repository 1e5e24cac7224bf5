/*
 * Keeps the card number field split into four-digit groups as the user types or deletes.
 * beforeTextChanged saves the text before each edit. onTextChanged compares that saved text with
 * the new text to decide whether to insert or remove separators through
 * EditTextUtil.segmentString, then revalidates the input. afterTextChanged shows the clear icon
 * only while the field is focused and non-empty.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class AddCardAccountTextWatcherController extends AbstractEventController {
	// 1230 1230 1230 1230
	private static final int[] segmentPoints = { 3, 7, 11, 15, 19, 23 };

	/**
	 * These texts are per-instance state; beforeTextChanged sets unchangedText before each
	 * onTextChanged reads it.
	 */
	private String changedText; // 原始字符串被改变后的字符串
	private String unchangedText; // 原始字符串

	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			final CharSequence s, int start, int before, int count){

		final AddUserCardAccountActivity addUserCardAccountActivity = (AddUserCardAccountActivity)activity;
		EditText editText = addUserCardAccountActivity.accountText;
		changedText = s.toString();
		// 插入分隔符
		if (changedText.length() > unchangedText.length()) {
			 EditTextUtil.segmentString(editText, s.toString(),
					 segmentPoints, start + before, true);
		}

		// 移除分隔符
		if (changedText.length() < unchangedText.trim().length()) {
			EditTextUtil.segmentString(editText, s.toString(), segmentPoints,
					start - before, false);
		}

		// 验证卡和账户号码
		addUserCardAccountActivity.validateInputData();

	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {

		AddUserCardAccountActivity addUserCardAccountActivity = (AddUserCardAccountActivity)activity;
		if(addUserCardAccountActivity.accountText.length() > 0 && addUserCardAccountActivity.accountText.hasFocus()){
			addUserCardAccountActivity.clearImage.setVisibility(View.VISIBLE);
		}else{
			addUserCardAccountActivity.clearImage.setVisibility(View.INVISIBLE);
		}
	}

}
