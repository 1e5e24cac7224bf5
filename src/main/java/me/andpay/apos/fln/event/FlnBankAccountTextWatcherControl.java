/*
 * Formats the phone-number field on the bank account screen as it changes, splitting it at the
 * positions in segmentPoints through EditTextUtil.segmentString. The old text saved in
 * beforeTextChanged decides between the input call and the delete call, and every change ends with
 * the activity's next-button check.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.fln.activity.FlnBankAccountActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class FlnBankAccountTextWatcherControl extends AbstractEventController {

    private String changedText;
    // 未输入前的文字备份,便与改变后的文字进行比较
    private String unchangedText;

    private static final int[] segmentPoints = { 3, 7 };

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
	unchangedText = s.toString();
    }

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
	TiCleanableEditText editText = ((FlnBankAccountActivity) activity).fln_bank_account_phone_text;
	changedText = s.toString();
	// A net gain in length means input, and a drop below the trimmed old text means deletion;
	// equal lengths leave the text as it is, and the two branches cannot both run.
	if (changedText.length() > unchangedText.length()) {
	    EditTextUtil.segmentString(editText, s.toString(), segmentPoints, start + before, true);
	}
	if (changedText.length() < unchangedText.trim().length()) {
	    EditTextUtil.segmentString(editText, s.toString(), segmentPoints, start - before, false);
	}
    }

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
	((FlnBankAccountActivity) activity).showNextButton();
    }

}
