/*
 * Enables the send button on the voucher repost screen only while the phone field holds at least
 * eleven characters, and rechecks this on every text change. The other watcher callbacks and the
 * touch callback do nothing.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import me.andpay.apos.tam.activity.RepostVoucherActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RepostVcEditWatcherEventControl extends AbstractEventController {

    /**
     * This is the minimum length that enables sending; the check is >=, so longer input enables
     * the button too.
     */
    private static final int phoneNumberLenth = 11;
    @Override
    public void beforeTextChanged(Activity activity, final FormBean formBean,
            CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(Activity activity, final FormBean formBean,
            CharSequence s, int start, int before, int count) {
        RepostVoucherActivity repostVoucherActivity = (RepostVoucherActivity) activity;
        
        // Example: ten characters leave the button disabled and eleven enable it. Deleting back to
        // ten disables it again.
        if (repostVoucherActivity.phoneEditText.length() >= phoneNumberLenth) {
            repostVoucherActivity.sendBtn.setEnabled(true);
        }else{
            repostVoucherActivity.sendBtn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Activity activity, final FormBean formBean,
            Editable s) {

    }

    @Override
    public boolean onTouch(final Activity activity, final FormBean formBean,
            View targetView, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }

}
