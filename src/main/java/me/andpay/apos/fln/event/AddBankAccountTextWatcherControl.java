/*
 * Reformats the phone number field of the add-bank page through EditTextUtil.segmentString as the
 * user types, then calls showNextButton. The text watcher hooks depend on their order:
 * beforeTextChanged saves the old text in unchangedText, and onTextChanged compares the new text
 * against it to choose between the growing and shrinking direction.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.fln.activity.AddBankActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class AddBankAccountTextWatcherControl extends AbstractEventController {

	/**
	 * Split positions passed to EditTextUtil.segmentString on every reformat of the phone field.
	 */
	private static final int[] segmentPoints = { 3, 7 };

	private String unchangedText;// 输入框原始内容
	private String changedText;// 输入框输入改变之后的内容

	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {

		TiCleanableEditText fln_bank_account_phone_text = ((AddBankActivity) activity).fln_bank_account_phone_text;

		changedText = s.toString();
		// 若字符增加
		if (changedText.length() > unchangedText.length()) {
			EditTextUtil.segmentString(fln_bank_account_phone_text,
					s.toString(), segmentPoints, start + before, true);
		}
		// Shrinking is judged against the trimmed old text and passes start minus before as the
		// cursor; a change that neither grows the text nor drops it below that trimmed length is
		// left alone.
		if (changedText.length() < unchangedText.trim().length()) {
			EditTextUtil.segmentString(fln_bank_account_phone_text,
					s.toString(), segmentPoints, start - before, false);

		}

	}
	/**
	 * 在输入改变之前先把原始内容记录下来
	 */
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		AddBankActivity _activity = (AddBankActivity) activity;
		_activity.showNextButton();
	}

}
