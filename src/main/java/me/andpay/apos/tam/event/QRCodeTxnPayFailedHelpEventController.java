/*
 * Handles the QR payment failure help screen. Feedback and contact each open either a web
 * help-center page or a native screen, depending on whether the web help center is enabled in
 * terminal params. Retry and others each set a result code and close the screen, which returns
 * control to the activity that started it for a result.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.tam.activity.QRCodeTxnPayFailedHelpActivity;
import me.andpay.apos.tam.constant.QRCodeRequestResultCode;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class QRCodeTxnPayFailedHelpEventController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        QRCodeTxnPayFailedHelpActivity payFailedHelpActivity = (QRCodeTxnPayFailedHelpActivity) activity;
        int id = view.getId();
        switch (id) {
            case R.id.qrcode_txn_payfailed_help_feedback:
                // The web path opens the feedback site key with type "S", and the native path
                // passes the same "S" as the type extra, so both paths receive the same category.
                if (TermParamsUtil.isWebHelpCenterOpen(payFailedHelpActivity.getTiApplication())) {
                    TermParamsUtil.jumpToHelpCenterPageUrl(payFailedHelpActivity, payFailedHelpActivity.getTiApplication(),
                            "helpCenterFeedBackSite","S");

                } else {
                    Intent intent2 = new Intent(payFailedHelpActivity,
                            ProblemFeedbackActivity.class);
                    intent2.putExtra("type", "S");
                    payFailedHelpActivity.startActivity(intent2);
                }
                break;
            case R.id.qrcode_txn_payfailed_help_contact:
                if (TermParamsUtil.isWebHelpCenterOpen(payFailedHelpActivity.getTiApplication())) {
                    TermParamsUtil.jumpToHelpCenterPageUrl(payFailedHelpActivity, payFailedHelpActivity.getTiApplication(),
                            "helpCenterContactSite",null);

                } else {
                    Intent intent2 = new Intent(payFailedHelpActivity,
                            HelpCenterActivity.class);
                    // problemFeedbackGone set to true is passed to HelpCenterActivity, which reads
                    // it by that key.
                    intent2.putExtra("problemFeedbackGone", true);
                    payFailedHelpActivity.startActivity(intent2);
                }
                break;

            case R.id.qrcode_txn_payfailed_help_retry:
                // The result code must be set before finish, so it is delivered to
                // QRCodeTxnActivity under its request code.
                payFailedHelpActivity.setResult(QRCodeRequestResultCode.QRCODE_TXN_PAYFAILED_HELP_OTHERS_RESULT_CODE);
                payFailedHelpActivity.finish();
                break;
            case R.id.qrcode_txn_payfailed_help_others:
                // Same as retry: the result code is set first, then the screen finishes.
                payFailedHelpActivity.setResult(QRCodeRequestResultCode.QRCODE_TXN_PAYFAILED_HELP_OTHERS_RESULT_CODE);
                payFailedHelpActivity.finish();
                break;
        }
    }
}
