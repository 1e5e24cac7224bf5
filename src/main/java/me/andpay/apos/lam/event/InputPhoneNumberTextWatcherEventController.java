/*
 * Formats the phone number as the user types. beforeTextChanged stores the old text, and
 * onTextChanged compares lengths to call EditTextUtil.segmentString for a growing or shrinking
 * edit, with cut points 3 and 7. It then enables the next button, and afterTextChanged toggles the
 * clear image. Because unchangedText starts null, onTextChanged depends on beforeTextChanged
 * having run first for the same edit.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.lam.activity.InputPhoneNumberActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

/**
 * 输入手机号，键盘文本监听控制器，未确定键盘文本框中的内容前，对其进行格式化数字成3-4-4的格式并控制确定按钮是否可用
 */
public class InputPhoneNumberTextWatcherEventController extends AbstractEventController {
    //分割点的位置
    private static final int[] segmentPoints = {3, 7};
    /**
     * Old and new text of a single edit are shared across the callbacks, so one instance serves
     * one field.
     */
    private String unchangedText, changedText;

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {

        InputPhoneNumberActivity targetActivity = (InputPhoneNumberActivity) activity;
        EditText editText = targetActivity.lam_input_phone_et;
        changedText = s.toString();

        // For example, with "138" and a fourth digit typed at start=3, before=0, the new length 4
        // exceeds 3 and point is 3.
        if (changedText.length() > unchangedText.length()) {
            int point = start + before;
            EditTextUtil.segmentString(editText, s.toString(), segmentPoints,
                    point, true);
        }

        // The old text is trimmed first, so removing only a trailing space leaves the lengths
        // equal and skips reformatting.
        if (changedText.length() < unchangedText.trim().length()) {
            int point = start - before;
            EditTextUtil.segmentString(editText, s.toString(), segmentPoints,
                    point, false);
        }

        //下一步按钮初始化
        if (targetActivity.lam_input_phone_et.length() == 13) {
            // The field is read after any reformatting, and spaces count toward the length.
            // Exactly 13 characters, as in "138 1234 5678", enables the button; 12 or 14 disables
            // it.
            targetActivity.lam_input_phone_btn.setEnabled(true);
        } else {
            targetActivity.lam_input_phone_btn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
        // Runs before onTextChanged, so the old text is ready when the lengths are compared.
        unchangedText = s.toString();
    }

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
        InputPhoneNumberActivity targetActivity = (InputPhoneNumberActivity) activity;

        //当输入框内容长度大于零，获取焦点时,显示清除按钮
        if (targetActivity.lam_input_phone_et.length() > 0 && targetActivity.lam_input_phone_et.hasFocus()) {
            // The clear image shows only for a non-empty, focused field. Emptying the field hides
            // it.
            targetActivity.lam_input_phone_clear_img.setVisibility(View.VISIBLE);
        } else {
            targetActivity.lam_input_phone_clear_img.setVisibility(View.GONE);
        }
    }


}
