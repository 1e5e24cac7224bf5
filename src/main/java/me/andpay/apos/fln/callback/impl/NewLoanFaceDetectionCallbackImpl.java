/*
 * Routes the outcomes of the activate-quota face steps to the ActivateQuotaScreen. The ID card
 * front attachment, the face detector result and the face image save result each arrive here and
 * are handed on. A successful save clears the screen's liveness data and then starts the
 * activation flow, in that order.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.fln.callback.GetIdCardFrontAttachItemCallback;
import me.andpay.apos.fln.callback.SaveFaceImgsCallback;
import me.andpay.apos.fln.screen.ActivateQuotaScreen;
import me.andpay.facepp.callback.FaceDetectorCallback;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class NewLoanFaceDetectionCallbackImpl implements GetIdCardFrontAttachItemCallback, FaceDetectorCallback, SaveFaceImgsCallback {

    private ActivateQuotaScreen screen;

    public NewLoanFaceDetectionCallbackImpl(ActivateQuotaScreen screen){
        this.screen = screen;
    }

    @Override
    public void getIdCardFrontSuccess(MicroAttachmentItem microAttachmentItem) {
        screen.saveIdCardImg(microAttachmentItem);
    }

    @Override
    public void getIdCardFrontFailed(String message) {
        screen.getIdCardFrontFailed(message);
    }

    @Override
    public void onDetectCallback(AndpayFaceDetectionResult detectionResult) {
        // Each detection result goes straight to the screen. Saving the images is a separate step
        // whose outcome returns through onSaveSuccess or onSaveFailed.
        screen.saveFaceDetectionResult(detectionResult);
    }

    @Override
    public void onSaveSuccess() {
        screen.resetLivenessData();
        screen.startActivateFlow();
    }

    @Override
    public void onSaveFailed(String message) {
        screen.saveFaceImgsFailed(message);
    }
}
