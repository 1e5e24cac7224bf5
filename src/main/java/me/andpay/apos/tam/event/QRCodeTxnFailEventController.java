/*
 * Handles the QR payment failure screen: a click on the rescan button asks the activity to scan
 * again, and other ids are ignored.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.QRCodeTxnFailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class QRCodeTxnFailEventController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        QRCodeTxnFailActivity failActivity = (QRCodeTxnFailActivity) activity;
        int id = view.getId();
        switch (id) {
            case R.id.btn_rescan_qrcode:
                failActivity.reScanQRCode();
                break;
        }
    }
}
