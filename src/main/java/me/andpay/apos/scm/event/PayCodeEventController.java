/*
 * Serves the payment-code screen. The save button asks the activity to save the code image, and a
 * refresh reloads the screen data through initData.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.PayCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 收款码
 */
public class PayCodeEventController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean bean, View v) {

        PayCodeActivity payCodeActivity = (PayCodeActivity) activity;

        // Clicks on any other bound view are ignored; only the save button id acts.
        if (v.getId() == R.id.scm_pay_code_save_btn) {
            payCodeActivity.startSavePayCodeImg();
        }

    }

    @Override
    public void onRefetch(Activity activity, FormBean bean)
    {

        PayCodeActivity payCodeActivity = (PayCodeActivity) activity;

        payCodeActivity.initData();

    }

}
