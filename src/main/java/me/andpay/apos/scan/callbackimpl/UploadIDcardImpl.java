/*
 * Dispatches ID-card scan and back-side verification replies to the screen that requested them.
 * The constructor keeps at most one of the two activity types. Scan success, failure and server
 * error go to whichever screen is set, and a take-photo screen receives a server error as an
 * ordinary failure. The three back-side verification callbacks are sent only to the ID-card scan
 * screen.
 */
package me.andpay.apos.scan.callbackimpl;

import android.app.Activity;

import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.ac.term.api.nglcs.service.basicInfo.VerifyIdCardBackResponse;
import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.scan.callback.ScanIDCardCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class UploadIDcardImpl implements ScanIDCardCallback {

    private ScanIDCardActivity scanIDCardActivity;

    private TakePhotoActivity takePhotoActivity;

    /**
     * An activity of any other type leaves both fields null, and the null-checked callbacks then
     * do nothing.
     */
    public UploadIDcardImpl(Activity activity){
        if(activity instanceof ScanIDCardActivity){
            scanIDCardActivity = (ScanIDCardActivity)activity;
        }else if(activity instanceof TakePhotoActivity){
            takePhotoActivity = (TakePhotoActivity)activity;
        }
    }

    @Override
    public void getIdCardInfoSuccess(IdCardScanResponse response) {
        if (scanIDCardActivity != null) {
            scanIDCardActivity.regionSuccess(response);
        } else if (takePhotoActivity != null) {
            takePhotoActivity.regionSuccess(response);
        }
    }

    @Override
    public void getIdCardInfoFailed(String errorMessage) {
        if (scanIDCardActivity != null) {
            scanIDCardActivity.regionFailed(errorMessage);
        } else if (takePhotoActivity != null) {
            takePhotoActivity.regionFailed(errorMessage);
        }
    }

    /**
     * These verification callbacks do not check for null, so they require the handler to have been
     * built with a ScanIDCardActivity.
     */
    @Override
    public void verifyIdCardBackSuccess(VerifyIdCardBackResponse response) {
        scanIDCardActivity.verifyIdCardBackSuccess(response);
    }

    @Override
    public void verifyIdCardBackFailed(String errorMessage) {
        scanIDCardActivity.verifyIdCardBackFailed(errorMessage);
    }

    @Override
    public void verifyIdCardBackServerError(String type) {
        scanIDCardActivity.verifyIdCardBackServerError(type);
    }

    /**
     * The scan screen has a dedicated server-error handler, regionServerError.
     */
    @Override
    public void scanServerError(String errorMessage) {
        if (scanIDCardActivity != null) {
            scanIDCardActivity.regionServerError(errorMessage);
        } else if (takePhotoActivity != null) {
            // For the take-photo screen, the server error message goes through regionFailed, the
            // same path as an ordinary recognition failure.
            takePhotoActivity.regionFailed(errorMessage);
        }
    }

}
