/*
 * Handles the add-repayment-card page: each of its five buttons calls one activity action and then
 * reports a matching analytics event through publishEvent. The actions are sending an auth code,
 * going to repay, OCR bank scanning, showing the supported banks and changing the repay bank.
 * After any text change enableSureButton is called, and a refetch reloads data through updateData;
 * the before and on-change text hooks are empty.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.FlnAddRepayCardActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FlnAddRepayCardEventController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        FlnAddRepayCardActivity _activity = (FlnAddRepayCardActivity) activity;
        switch (view.getId()) {
            case R.id.fln_add_repay_card_code_time_btn:
                _activity.sendAuthCode();
                // The event is published after the activity call returns, so an exception thrown
                // by the action skips it.
                publishEvent("v_fln_bankRepayPage_sendCode", null);
                break;
            case R.id.fln_add_repay_card_next_step_btn:
                _activity.gotoRepay();
                publishEvent("v_fln_bankRepayPage_onCommitBtn", null);
                break;
            case R.id.fln_add_repay_biz_select_account_number_into_img_ll:
                _activity.ocrScanBank();
                publishEvent("v_fln_bankRepayPage_ocrBtn", null);
                break;
            case R.id.fln_add_repay_card_support_bank: {
                _activity.supportBank();
                publishEvent("v_fln_bankRepayPage_showSupportedBank", null);
                break;
            }
            case R.id.fln_add_repay_bank_change: {
                _activity.changeRepayBank();
                publishEvent("v_fln_bankRepayPage_changeBank", null);
                break;
            }
        }
    }


    /**
     * Calls enableSureButton on the activity after every edit of a watched field.
     */
    public void afterTextChanged(Activity activity, FormBean formBean,
                                 Editable s) {
        FlnAddRepayCardActivity _activity = (FlnAddRepayCardActivity) activity;
        _activity.enableSureButton();
    }

    @Override
    public void onRefetch(Activity activity, FormBean formBean) {
        FlnAddRepayCardActivity activity1 = (FlnAddRepayCardActivity) activity;
        activity1.updateData();
    }

    /**
     * Forwards to the shared EventPublisherManager instance; every click handler here passes null
     * properties.
     */
    public void publishEvent(String eventKey, Map<String, String> properties) {
        EventPublisherManager.getInstance().publishOriginalEvent(eventKey, properties);
    }

    public void beforeTextChanged(Activity activity, FormBean formBean,
                                  CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(Activity activity, FormBean formBean,
                              CharSequence s, int start, int before, int count) {

    }

}
