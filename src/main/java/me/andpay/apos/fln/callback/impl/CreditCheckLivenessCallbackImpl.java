/*
 * Handles the reply to a liveness check started from an activity. afterRequest reads the
 * LivenessCheckResponse from the model and logs it. It then turns the result and exception codes
 * into a FaceDetectionResult that the shared FlnFaceFlowHelper saves, and publishes a success
 * analytics event carrying the raw codes. When the request throws, the helper shows a recheck
 * dialog and a failure event is published instead.
 */
package me.andpay.apos.fln.callback.impl;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.info.fd.FaceDetectionResult;
import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.fln.helper.FlnFaceFlowHelper;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

public class CreditCheckLivenessCallbackImpl extends AfterProcessWithErrorHandler {

    private FlnFaceFlowHelper helper;
    
    private Activity activity;

    public CreditCheckLivenessCallbackImpl(Activity activity, FlnFaceFlowHelper helper){
        super(activity);
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        // Reads the response under the key resLivenessCheck; the cast expects the request side to
        // have stored a LivenessCheckResponse under that key.
        LivenessCheckResponse response = (LivenessCheckResponse)mav.getValue("resLivenessCheck");
        LogUtil.e("tag","check liveness response:"+JacksonSerializer.newPrettySerializer().serializeAsString(response));

        processLivenessCheckResult(response);

        // Runs even when processLivenessCheckResult returned early for the redetect case, so the
        // success event goes out whether or not a result was saved.
        publishLivenessCheckSuccessEvent(response);
    }

    @Override
    public void processThrowable(ThrowableInfo throwableInfo) {
        // Any failure of the request leads to the recheck dialog, not just a failed match, and the
        // failure event is then published with no parameters.
        helper.showRecheckLivenessDialog();
        EventPublisherManager eventPublisherManager = EventPublisherManager.getInstance();
        eventPublisherManager.publishOriginalEvent("u_fastLoan_livenessCheckCompare_failed", null);
    }

    private void processLivenessCheckResult(LivenessCheckResponse response){
            // resultType starts at 3 and the codes can lower it. Result 3 with exCode 3 keeps 3.
            // Result 3 with any other exCode, null included, gives 2. Any result other than 3,
            // null included, gives 0.
            String resultType = "3";
            if("3".equals(response.getResult())){
                // Result 3 with exCode 2 is the one case that saves nothing: the helper shows the
                // redetect dialog and the method returns.
                if("2".equals(response.getExCode())){
                    helper.showRedetectDialog();
                    return;
                }else if(!"3".equals(response.getExCode())){
                    resultType = "2";
                }
            }else{
                resultType = "0";
            }

            // Copies the attack flag, the three confidence scores and S1 to S3 unchanged from the
            // response; only resultType is computed in this method.
            FaceDetectionResult fdResult = new FaceDetectionResult();
            fdResult.setIdAttacked(response.getIdAttacked());
            fdResult.setSyntheticFaceConfidence(response.getSyntheticFaceConfidence());
            fdResult.setScreenReplayConfidence(response.getScreenReplayConfidence());
            fdResult.setMaskConfidence(response.getMaskConfidence());
            fdResult.setS1(response.getS1());
            fdResult.setS2(response.getS2());
            fdResult.setS3(response.getS3());
            fdResult.setResultType(resultType);

            helper.saveConfidence(fdResult);
    }

    private void publishLivenessCheckSuccessEvent(LivenessCheckResponse response) {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("result", response.getResult());
        resultMap.put("exCode", response.getExCode());
        resultMap.put("suggestion", response.getSuggestion());
        resultMap.put("isMatch", String.valueOf(response.isMatched()));
        EventPublisherManager eventPublisherManager = EventPublisherManager.getInstance();
        eventPublisherManager.publishOriginalEvent("u_fastLoan_livenessCheckCompare_success", resultMap);
    }
}
