/*
 * On a click, moves the current flow on with the "success" transition; the activity must be a
 * TiActivity.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class SuccessClickEventController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View source) {
        TiActivity context = (TiActivity) activity;
        context.getControl().nextSetup(activity, "success");

    }

}
