/*
 * Event controller whose onClick receives the activity, form bean and clicked view, and casts the
 * activity to ZmxyActivity, which throws ClassCastException for any other activity type.
 */
package me.andpay.apos.zmxy.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.zmxy.activity.ZmxyActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ZmxyClickEventController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        ZmxyActivity zmxyActivity = (ZmxyActivity) activity;
    }
}
