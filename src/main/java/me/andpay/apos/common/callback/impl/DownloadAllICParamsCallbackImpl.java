/*
 * Receives the result of downloading all IC card application parameters and CA public keys for the
 * card-reader setup screen. Success hands both lists to the activity. Failures and network errors
 * share one path that closes the progress dialog, re-runs the activity's result check with its
 * device info and shows the error in a prompt.
 */
package me.andpay.apos.common.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.ic.ICAppPara;
import me.andpay.ac.term.api.ic.ICCaPubKey;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.callback.DownloadAllICParamsCallback;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class DownloadAllICParamsCallbackImpl implements DownloadAllICParamsCallback {

    private CardReaderAdapterSuccessActivity activity;

    public DownloadAllICParamsCallbackImpl(CardReaderAdapterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void downloadSuccess(List<ICAppPara> appParas, List<ICCaPubKey> capubKeys) {
        activity.initICCardAllParams(appParas ,capubKeys);
    }

    @Override
    public void downloadFailed(String errorMsg) {
        // Skipped when the activity is gone or finishing, so no dialog is shown on a dead window.
        if (activity != null && !activity.isFinishing()) {
            if(activity.dialog!=null&&activity.dialog.isShowing()){
                activity.dialog.cancel();
            }
            activity.checkResult(activity.deviceInfo);
            new PromptDialog(activity, null, errorMsg).show();
        }
    }

    @Override
    public void networkError(String errorMsg) {
        if (activity != null && !activity.isFinishing()) {
            downloadFailed(errorMsg);
        }
    }
}
