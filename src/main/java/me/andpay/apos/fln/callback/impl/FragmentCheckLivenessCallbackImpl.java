/*
 * Handles the liveness check reply for a flow hosted in a fragment. afterRequest reads the
 * LivenessCheckResponse from the model under resLivenessCheck, logs it in serialized form and
 * passes it to processLivenessCheckResult. It then publishes the success analytics event with the
 * response's result, exCode, suggestion and match flag.
 */
package me.andpay.apos.fln.callback.impl;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

public class FragmentCheckLivenessCallbackImpl extends FragmentAfterProcessWithErrorHandler {

    public FragmentCheckLivenessCallbackImpl(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        LivenessCheckResponse response = (LivenessCheckResponse)mav.getValue("resLivenessCheck");
        LogUtil.e("tag","check liveness response:"+ JacksonSerializer.newPrettySerializer().serializeAsString(response));

        processLivenessCheckResult(response);

        publishLivenessCheckSuccessEvent(response);
    }

    @Override
    public void processThrowable(ThrowableInfo throwableInfo) {

    }

    private void processLivenessCheckResult(LivenessCheckResponse response){

    }

    private void publishLivenessCheckSuccessEvent(LivenessCheckResponse response) {
        // All values are strings. isMatched goes through String.valueOf, so that entry holds true
        // or false as text, while the other three entries hold null when the response fields are
        // unset.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("result", response.getResult());
        resultMap.put("exCode", response.getExCode());
        resultMap.put("suggestion", response.getSuggestion());
        resultMap.put("isMatch", String.valueOf(response.isMatched()));
        EventPublisherManager eventPublisherManager = EventPublisherManager.getInstance();
        eventPublisherManager.publishOriginalEvent("u_fastLoan_livenessCheckCompare_success", resultMap);
    }
}
