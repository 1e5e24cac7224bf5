/*
 * Enables the activate button only while the activation code field holds exactly six characters,
 * re-checking on every text change. The before and after hooks do nothing.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.lam.activity.ActivateCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 输入激活码Controller
 */
public class ActivateCodeTextWatcherEventControl extends AbstractEventController {
    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
        ActivateCodeActivity targetActivity = (ActivateCodeActivity) activity;
        // The field's length is read after the edit, so 5 or 7 characters both disable the button.
        if (targetActivity.activateCodeText.length() == 6) {
            targetActivity.activateBtn.setEnabled(true);
        } else {
            targetActivity.activateBtn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
    }

}
