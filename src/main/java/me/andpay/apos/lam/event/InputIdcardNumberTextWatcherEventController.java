/*
 * Formats the ID card number as the user types. beforeTextChanged stores the old text, and
 * onTextChanged compares old and new lengths to decide between calling EditTextUtil.segmentString
 * for a growing edit or a shrinking edit, with cut points 6 and 14. It then enables the verify
 * button, and afterTextChanged toggles the clear image. The platform's before, on, after order
 * matters: unchangedText starts null, so onTextChanged depends on beforeTextChanged having already
 * run.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.lam.activity.InputIdCardNumberActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

/**
 * 以6,8,4分割身份证号字符串
 */
public class InputIdcardNumberTextWatcherEventController extends AbstractEventController {
    //分割点的位置
    private static final int[] segmentPoints = {6, 14};
    /**
     * This state is shared between the callbacks of one edit, so each instance should watch only
     * one field.
     */
    private String unchangedText, changedText;

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {

        InputIdCardNumberActivity targetActivity = (InputIdCardNumberActivity) activity;
        EditText editText = targetActivity.lam_input_idcard_et;
        changedText = s.toString();

        // Growing edit: for example, with "110101" (6 characters) and a digit typed at start=6,
        // before=0, the new length is 7 and point is 6.
        if (changedText.length() > unchangedText.length()) {
            int point = start + before;
            EditTextUtil.segmentString(editText, s.toString(), segmentPoints,
                    point, true);
        }

        // The comparison uses the old text trimmed. If the old text was "110101 " (7) and only the
        // trailing space was removed, the new length 6 is not below 6, so no reformat happens.
        if (changedText.length() < unchangedText.trim().length()) {
            // For example, deleting one character at start=7 with before=1 gives point 6.
            int point = start - before;
            EditTextUtil.segmentString(editText, s.toString(), segmentPoints,
                    point, false);
        }

        //验证按钮初始化
        if (targetActivity.lam_input_idcard_et.getText().toString().trim()
                .replace(" ", "").length() >= 18) {
            // Spaces are stripped before counting. "110101 19900101 1234" is 20 characters but 18
            // without spaces, so the button is enabled; 18 or more characters all enable it.
            targetActivity.lam_input_idcard_btn.setEnabled(true);

        } else {
            targetActivity.lam_input_idcard_btn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
        // Runs before onTextChanged for the same edit, so the old text is ready for the length
        // comparison.
        unchangedText = s.toString();
    }

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
        InputIdCardNumberActivity targetActivity = (InputIdCardNumberActivity) activity;
        // This repeats the focus controller's check after each edit, so the clear image hides when
        // the field is emptied.
        if (targetActivity.lam_input_idcard_et.length() > 0 && targetActivity.lam_input_idcard_et.hasFocus()) {
            targetActivity.lam_input_idcard_clear_img.setVisibility(View.VISIBLE);
        } else {
            targetActivity.lam_input_idcard_clear_img.setVisibility(View.GONE);
        }
    }
}
