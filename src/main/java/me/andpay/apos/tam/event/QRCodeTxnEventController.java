/*
 * Dispatches clicks on the QR code transaction screen to the activity's scan, app download and
 * scan-guide actions. The pay-failed link instead opens the failure help screen for a result.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.QRCodeTxnActivity;
import me.andpay.apos.tam.activity.QRCodeTxnPayFailedHelpActivity;
import me.andpay.apos.tam.constant.QRCodeRequestResultCode;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class QRCodeTxnEventController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        QRCodeTxnActivity txnActivity = (QRCodeTxnActivity) activity;
        int id = view.getId();
        switch (id) {
            case R.id.btn_txn_scan:
                txnActivity.selfScan();
                break;
            case R.id.btn_download_yun_app:
                txnActivity.downloadYunApp();
                break;
            case R.id.tv_txn_scan_course:
                txnActivity.scanCheats();
                break;
            case R.id.tv_txn_scan_failed:
                // The current QRCodeTxnContext is serialized to a JSON string under
                // qrCodeTxnContext. If the flow holds no context, the help screen receives
                // whatever the serializer returns for null.
                JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
                QRCodeTxnContext qRCodeTxnContext = txnActivity.getFlowContextData(QRCodeTxnContext.class);
                String context = serializer.serializeAsString(qRCodeTxnContext);
                Intent intent = new Intent(txnActivity, QRCodeTxnPayFailedHelpActivity.class);
                intent.putExtra("qrCodeTxnContext", context);
                // The help screen answers with setResult, which reaches
                // QRCodeTxnActivity.onActivityResult under QRCODE_TXN_REQUEST_CODE.
                txnActivity.startActivityForResult(intent, QRCodeRequestResultCode.QRCODE_TXN_REQUEST_CODE);
                break;
        }
    }
}
