/*
 * Toggles the QR scanner's flashlight. Every click handled here calls turnOnOffLight on the
 * AposQRActivity, whichever view was tapped.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.common.activity.AposQRActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class LightTurnOnOffClickEventController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View v) {
        AposQRActivity aposQRActivity = (AposQRActivity) activity;
        aposQRActivity.turnOnOffLight();
    }
}
