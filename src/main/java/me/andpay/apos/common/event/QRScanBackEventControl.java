/*
 * Closes the QR scan screen. Every click handled here calls finishSelf on the AposQRActivity,
 * whatever view was tapped.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.common.activity.AposQRActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class QRScanBackEventControl extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        AposQRActivity aposQRActivity = (AposQRActivity) activity;
        aposQRActivity.finishSelf();
    }
}
