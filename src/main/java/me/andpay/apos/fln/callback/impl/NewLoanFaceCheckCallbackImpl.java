/*
 * Decides whether face detection can run before a new loan. It first takes the face detection
 * history result, then the detection parameters, then a license check. Each branch either hands
 * off to the next step or calls canRunFaceDetection, which reports to the new-loan presenter.
 * runFace and channel are filled in along the way and sent with the final verdict, so their values
 * depend on which steps ran.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.open.FaceDetectionParas;
import me.andpay.apos.fln.callback.CheckFaceDetectionHistoryCallback;
import me.andpay.apos.fln.callback.FaceDetectionParaCallback;
import me.andpay.apos.fln.contract.NewLoanContract;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.facepp.callback.LicenseAuthCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class NewLoanFaceCheckCallbackImpl implements FaceDetectionParaCallback
                                                    , CheckFaceDetectionHistoryCallback
                                                    , LicenseAuthCallback {

    private String channel;

    private NewLoanContract.Presenter newLoanPresenter;

    private boolean runFace;

    public NewLoanFaceCheckCallbackImpl(NewLoanContract.Presenter presenter){
        this.newLoanPresenter = presenter;
    }

    @Override
    public void checkFaceDetectionHistorySuccess(boolean isFaceResult) {
        // A true history result skips the parameter and license steps and reports canRun false
        // with runFace true. A false result asks the presenter to load the detection parameters
        // instead.
        runFace = isFaceResult;
        if(runFace) {
            canRunFaceDetection(false);
        }else{
            newLoanPresenter.initFaceDetectionParas();
        }
    }

    @Override
    public void checkFaceDetectionHistoryFailed(String message) {
        // A failed history query reports with runFace at its current value, which is false on a
        // fresh instance.
        canRunFaceDetection(false);
    }

    @Override
    public void getFaceDetectionParaSuccess(FaceDetectionParas response) {
        if(response.isUseFaceDetection()){
            newLoanPresenter.dismissProgressDialog();
            channel = SebUtil.verifyLivenessChannel(response.getChannelNo());

            // A blank channel ends the chain with a negative report, after the progress dialog was
            // already dismissed.
            if(StringUtil.isBlank(channel)){
                canRunFaceDetection(false);
                return;
            }
            // Starts the license check with this object as the LicenseAuthCallback, so the outcome
            // returns through licenseAuthSuccess or licenseAuthFail.
            FaceDetectorManager.getInstance().netWorkWarranty(newLoanPresenter.getNewLoanActivity(), this, channel);
        }else {
            canRunFaceDetection(false);
        }
    }

    @Override
    public void getFaceDetectionParaFailed(String message) {
        canRunFaceDetection(false);
    }

    @Override
    public void licenseAuthSuccess() {
        // Within this class, license success is the only caller that passes true.
        canRunFaceDetection(true);
    }

    @Override
    public void licenseAuthFail() {
        canRunFaceDetection(false);
    }

    public void canRunFaceDetection(boolean canRun){
        newLoanPresenter.canRunFaceDetection(runFace, canRun, channel);
    }

}
