/*
 * Handles the response to a liveness check. On success it logs the response, turns its result and
 * exception codes into a face detection result stored through the helper, and then publishes a
 * success event with the raw response fields. On a thrown error it asks the helper for a recheck
 * dialog and publishes a failure event with no parameters.
 */
package me.andpay.apos.cordova.creditinvest.callback.impl;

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
    private Activity activity;

    private FlnFaceFlowHelper helper;

    public CreditCheckLivenessCallbackImpl(Activity activity, FlnFaceFlowHelper helper) {
        super(activity);
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        // The model must hold the response under "resLivenessCheck", because the later steps read
        // its fields with no null check.
        LivenessCheckResponse response = (LivenessCheckResponse) mav.getValue("resLivenessCheck");
        LogUtil.e("tag", "check liveness response:" + JacksonSerializer
                .newPrettySerializer().serializeAsString(response));

        processLivenessCheckResult(response);
        // The success event is published even when processing took the redetect path and saved
        // nothing.
        publishLivenessCheckSuccessEvent(response);
    }

    @Override
    public void processThrowable(ThrowableInfo throwInfo) {
        helper.showRecheckLivenessDialog();
        EventPublisherManager.getInstance().publishOriginalEvent("u_fastLoan_livenessCheckCompare_failed", null);
    }

    private void processLivenessCheckResult(LivenessCheckResponse response) {
        // Result "3" with exCode "2" shows the redetect dialog and saves nothing. Result "3" with
        // exCode "3" gives type "3", result "3" with any other exCode gives "2", and any other
        // result keeps "0". For example, result "3" with exCode "5" gives "2".
        String resultType = "0";
        if ("3".equals(response.getResult())) {
            resultType = "2";
            if ("2".equals(response.getExCode())) {
                helper.showRedetectDialog();
                // This early return skips building and saving a FaceDetectionResult for this
                // response.
                return;
            } else if ("3".equals(response.getExCode())) {
                resultType = "3";
            }
        }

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
        Map<String, String> params = new HashMap<String, String>();
        params.put("result", response.getResult());
        params.put("exCode", response.getExCode());
        params.put("suggestion", response.getSuggestion());
        // The boolean match flag is turned into "true" or "false" because the event parameters
        // hold only strings.
        params.put("isMatch", String.valueOf(response.isMatched()));
        EventPublisherManager.getInstance().publishOriginalEvent("u_fastLoan_livenessCheckCompare_success", params);
    }
}
