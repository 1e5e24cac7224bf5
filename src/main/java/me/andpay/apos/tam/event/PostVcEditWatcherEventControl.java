/*
 * Watches a post-voucher input; its text callbacks take no action. On finger release, the
 * activity's main scroll view is placed at a fixed position and height.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PostVcEditWatcherEventControl extends AbstractEventController {
    private final static int phoneNumberLenth = 11;// 电话号码长度

    public void onTextChanged(Activity activity, FormBean formBean, CharSequence text, int start, int before, int count) {
        PostVoucherActivity mt = (PostVoucherActivity) activity;

    }

    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {

    }

    public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
        PostVoucherActivity mt = (PostVoucherActivity) activity;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            DisplayMetrics dm = new DisplayMetrics();
            mt.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Bounds run from the left edge to the full display width, with the top at -35 px and
            // the bottom at 360 dp converted to pixels; at density 2.0 the bottom is 720 px.
            mt.mainScroll.layout(0, -35, dm.widthPixels, Float.valueOf(360 * dm.density).intValue());
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
