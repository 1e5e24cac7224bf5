/*
 * Moves the current flow back one step. A tap on any view asks the TiActivity's flow control to go
 * to the previous step, passing the activity itself.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class PreviousClickEventController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        TiActivity tiActivity = (TiActivity) activity;
        tiActivity.getControl().previousSetup(tiActivity);
    }
}
