/*
 * Steps a loan activation through optional face detection, with FlnFaceFlowHelper doing the work
 * and this class routing each result. A negative history check triggers an async parameter
 * request. If detection is enabled and a channel resolves, the helper gets the channel and a
 * license check starts with this instance as its callback. A valid license leads to fetching the
 * ID card image, then to saving the liveness result, and a successful save advances the flow. Most
 * failure paths skip detection and advance, but ID card and save failures are handed to the
 * helper.
 */
package me.andpay.apos.fln.callback.impl;

import android.app.Activity;

import me.andpay.ac.term.api.open.FaceDetectionParas;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.fln.callback.CheckFaceDetectionHistoryCallback;
import me.andpay.apos.fln.callback.FaceDetectionParaCallback;
import me.andpay.apos.fln.callback.GetIdCardFrontAttachItemCallback;
import me.andpay.apos.fln.callback.SaveFaceImgsCallback;
import me.andpay.apos.fln.helper.FlnFaceFlowHelper;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.facepp.callback.FaceDetectorCallback;
import me.andpay.facepp.callback.LicenseAuthCallback;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ActiveLoanActivityCallbackImpl implements CheckFaceDetectionHistoryCallback,
        FaceDetectionParaCallback, LicenseAuthCallback, GetIdCardFrontAttachItemCallback, FaceDetectorCallback, SaveFaceImgsCallback {

    /**
     * Handlers that call it behind a null check do nothing when it is null.
     */
    private FlnFaceFlowHelper helper;
    private Activity baseActivity;
    /**
     * Set from the server's channel number in getFaceDetectionParaSuccess. Only a non-blank value
     * is passed on to the helper and to the license check.
     */
    private String channel;

    public ActiveLoanActivityCallbackImpl(Activity baseActivity, FlnFaceFlowHelper helper) {
        this.baseActivity = baseActivity;
        this.helper = helper;
    }

    @Override
    public void checkFaceDetectionHistorySuccess(boolean flag) {

        // A true flag skips detection and advances the flow; false fetches the detection
        // parameters first.
        if(flag){
            goToNextSteop();
        }else{

            EventRequest request = helper.getEventRequest();

            // The async request reports to a new instance that shares the same activity and
            // helper, so getFaceDetectionParaSuccess runs on that instance, not on this one.
            request.open("/fln/faceDetect.action", "initFaceDetectionParas", EventRequest.Pattern.async);
            request.callBack(new ActiveLoanActivityCallbackImpl(baseActivity, helper));

            request.submit();
        }
    }

    @Override
    public void checkFaceDetectionHistoryFailed(String errorMsg) {
        // A failed history check does not block the flow; it advances just as a true result would.
        goToNextSteop();
    }

    @Override
    public void getFaceDetectionParaSuccess(FaceDetectionParas paras) {
        // With no parameters there is nothing to detect, so the flow moves on.
        if(paras == null){
            goToNextSteop();
            return;
        }
        if(paras.isUseFaceDetection()){

            // The raw channel number is mapped through SebUtil, and a blank result skips
            // detection.
            channel = SebUtil.verifyLivenessChannel(paras.getChannelNo());

            if(StringUtil.isBlank(channel)){
                goToNextSteop();
                return;
            }

            helper.setDetectionChennel(channel);

            FaceDetectorManager detectorManager = FaceDetectorManager.getInstance();
            // This instance is passed as the LicenseAuthCallback, so the outcome arrives at
            // licenseAuthSuccess or licenseAuthFail below.
            detectorManager.netWorkWarranty(baseActivity, this, channel);

        }else{
            goToNextSteop();
        }
    }

    @Override
    public void getFaceDetectionParaFailed(String errorMsg) {
        // Failing to load the parameters also falls through to the next step.
        goToNextSteop();
    }


    /**
     * Shared exit for the skip and failure paths; it does nothing if no helper was supplied.
     */
    private void goToNextSteop(){
        if(helper != null){
            helper.goToNextStep();
        }
    }


    @Override
    public void licenseAuthSuccess() {
        if(helper != null){
            // A valid license leads to fetching the ID card front image through the helper.
            helper.getIdCardFrontImg();
        }
    }

    @Override
    public void licenseAuthFail() {
        // Without a license, detection is skipped instead of being reported as an error.
        goToNextSteop();
    }

    @Override
    public void getIdCardFrontSuccess(MicroAttachmentItem item) {
        if(helper != null){
            helper.saveIdCardImg(item);
        }
    }

    @Override
    public void getIdCardFrontFailed(String errorMsg) {
        // Unlike the earlier failure paths, an ID card fetch failure goes to the helper instead of
        // advancing the flow.
        if(helper != null){
            helper.getIdCardFrontFailed(errorMsg);
        }
    }

    /**
     * 活体检测结果回调函数
     *
     * @param afdResult 具体参考{@link AndpayFaceDetectionResult}
     */
    @Override
    public void onDetectCallback(AndpayFaceDetectionResult afdResult) {
        // The whole result object goes to the helper; nothing is inspected here.
        if(helper != null){
            helper.saveFaceDetectionResult(afdResult);
        }
    }

    @Override
    public void onSaveSuccess() {
        if(helper != null){
            // Liveness data is reset on the helper before the flow advances, and both calls sit
            // under the single null check.
            helper.resetLivenessData();
            helper.goToNextStep();
        }
    }

    @Override
    public void onSaveFailed(String errMessage) {
        if(helper != null){
            // The helper handles a failed save; the flow does not advance here.
            helper.saveFaceImgsFailed(errMessage);
        }
    }
}
