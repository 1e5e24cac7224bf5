/*
 * Enables the confirm button once the new password text reaches six characters. On finger-up it
 * moves the cursor to the end of the touched EditText and gives that field focus.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.lam.activity.LoginSetPasswordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class LoginSetPasswordTextWatcherEventController extends AbstractEventController {
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
        LoginSetPasswordActivity targetActivity = (LoginSetPasswordActivity) activity;
        // Uses s, the text after the edit: 6 or more characters enable the button, 5 disables it,
        // and no upper limit is checked here.
        if (s.length() >= 6) {
            targetActivity.lam_set_newpassword_comfirm_btn.setEnabled(true);
        } else {
            targetActivity.lam_set_newpassword_comfirm_btn.setEnabled(false);
        }
    }

    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
    }

    public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
        // Only finger-up is handled; down and move events pass through untouched.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touched view must be an EditText, or this cast throws.
            EditText tv = (EditText) view;
            EditTextUtil.cursorMoveToEnd(tv);
            view.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
