/*
 * Sends the privacy screen's three buttons to PrivacyActivity: decline, decline and exit the app,
 * or agree. Any other view id reaches the empty default branch and is ignored.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.PrivacyActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PrivacyEventController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        PrivacyActivity privacyActivity = (PrivacyActivity) activity;
        switch (view.getId()) {
            case R.id.btn_privacy_not_agree:
                privacyActivity.notAgree();
                break;
            case R.id.btn_privacy_not_agree_and_exit:
                privacyActivity.exitApp();
                break;
            case R.id.btn_privacy_agree:
                privacyActivity.agreePrivacy();
                break;
            default:
        }
    }
}
