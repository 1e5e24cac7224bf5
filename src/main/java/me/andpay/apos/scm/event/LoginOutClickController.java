/*
 * Handles the logout click by opening the shared back dialog from BackUtil on the current
 * activity.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

import roboguice.inject.InjectResource;

public class LoginOutClickController extends AbstractEventController {

    @InjectResource(R.string.com_sure_logout__apos_str) String loginOutPrompt;

    @Override
    public void onClick(Activity activity, FormBean bean, View v) {

        showBackDialog(activity);

    }

    /**
     * Public and separate from onClick, so it can be called without a click; the dialog's content
     * and actions are built entirely by BackUtil.
     */
    public void showBackDialog(Activity activity) {
        BackUtil.showBackDialog(activity);

    }

}
