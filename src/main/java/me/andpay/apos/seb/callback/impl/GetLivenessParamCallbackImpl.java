/*
 * Applies the server's face detection parameters to the flow context. It then resumes the personal
 * registration screen at the step named in the response. Channel-specific settings are stored only
 * when the channel number maps to a known channel. Otherwise face detection is turned off.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;

import me.andpay.ac.term.api.open.FaceDetectionParas;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.ModelAndView;

public class GetLivenessParamCallbackImpl extends AfterProcessWithErrorHandler {

    public GetLivenessParamCallbackImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        String nextStep = (String) mav.getValue("resLivenessParaNext");
        FaceDetectionParas para = (FaceDetectionParas) mav.getValue("resLivenessPara");
        // A null return means the channel number did not map to a usable liveness channel.
        String verifyChannel = SebUtil.verifyLivenessChannel(para.getChannelNo());
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        // Without a flow context none of the parameters are kept, but the screen is still resumed.
        if (expandBusinessContext != null) {
            // Availability first follows the server flag and is then forced off for an unknown
            // channel. The video flag, channel and the four prompt messages are written only for a
            // known channel.
            expandBusinessContext.setFaceppAvailable(para.isUseFaceDetection());
            if (verifyChannel == null) {
                expandBusinessContext.setFaceppAvailable(false);
            } else {
                expandBusinessContext.setUseFaceDetectionVideo(para.isUseFaceDetectionVideo());
                expandBusinessContext.setFaceDetectionChannel(verifyChannel);
                expandBusinessContext.setFaceppDetectFailedMsg(para.getDetectFailedMsg());
                expandBusinessContext.setFaceppFailedMsg(para.getFailMsg());
                expandBusinessContext.setFaceppChallengeMsg(para.getChallengeMsg());
                expandBusinessContext.setFaceppTimeoutMsg(para.getTimeoverMsg());
            }
        }
        // "ocr" starts ID card recognition, and "check_user_card" calls the screen's
        // getLivenessPara. Any other step, or any other activity, does nothing.
        if (activity instanceof RegisterPersonalActivity) {
            if ("ocr".equals(nextStep)) {
                ((RegisterPersonalActivity) activity).startOcr();
            } else if ("check_user_card".equals(nextStep)) {
                ((RegisterPersonalActivity) activity).getLivenessPara();
            }
        }
    }
}
