/*
 * Handles the response of a liveness-check request for ActivateQuotaScreen. afterRequest reads the
 * response from the model under "resLivenessCheck", sorts it into a result type and saves the
 * confidence values on the screen, or asks for redetection. It then publishes the success event in
 * either case. Errors thrown by the request go to processThrowable, which offers a recheck dialog
 * and publishes a failure event instead.
 */
package me.andpay.apos.fln.callback.impl;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.info.fd.FaceDetectionResult;
import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.fln.screen.ActivateQuotaScreen;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

public class  ScreenCheckLivenessCallbackImpl extends FragmentAfterProcessWithErrorHandler {
	private ActivateQuotaScreen activateQuotaScreen;
	
	public ScreenCheckLivenessCallbackImpl(ActivateQuotaScreen activateQuotaScreen) {
		super(activateQuotaScreen.getNewLoanFragment());
		this.activateQuotaScreen = activateQuotaScreen;
	}
	
	@Override
	public void afterRequest(ModelAndView modelAndView) {
		LivenessCheckResponse response = (LivenessCheckResponse)modelAndView.getValue("resLivenessCheck");
		LogUtil.e("tag","check liveness response:" + JacksonSerializer.newPrettySerializer().serializeAsString(response));
		
		processLivenessCheckResult(response);
		
		this.publishLivenessCheckSuccessEvent(response);
	}
	
	@Override
	public void processThrowable(ThrowableInfo throwableInfo) {
		
		
		activateQuotaScreen.showRecheckLivenessDialog();

		
		EventPublisherManager.getInstance().publishOriginalEvent("u_fastLoan_livenessCheckCompare_failed", null);
	}

	private void processLivenessCheckResult(LivenessCheckResponse livenessCheckResponse) {

		// Worked cases: result "1" gives type "0"; result "3" with exCode "3" keeps "3"; result
		// "3" with exCode "1" gives "2"; result "3" with exCode "2" saves nothing.
		String confidenceResultType = "3";
		if(!"3".equals(livenessCheckResponse.getResult())) 
			confidenceResultType = "0";
		else{
			if("2".equals(livenessCheckResponse.getExCode())){
				// Returns before anything is saved, but afterRequest still publishes the success
				// event for this response.
				activateQuotaScreen.showRedetectDialog();
				return;
			}else if(!"3".equals(livenessCheckResponse.getExCode())){
				confidenceResultType = "2";
			}
		}
		
		
		
		// All confidence scores are copied unchanged from the response; only the result type is
		// derived here.
		FaceDetectionResult confidence = new FaceDetectionResult();
		confidence.setIdAttacked(livenessCheckResponse.getIdAttacked());
		confidence.setSyntheticFaceConfidence(livenessCheckResponse.getSyntheticFaceConfidence());
		confidence.setScreenReplayConfidence(livenessCheckResponse.getScreenReplayConfidence());
		confidence.setMaskConfidence(livenessCheckResponse.getMaskConfidence());
		confidence.setS1(livenessCheckResponse.getS1());
		confidence.setS2(livenessCheckResponse.getS2());
		confidence.setS3(livenessCheckResponse.getS3());
		
		confidence.setResultType(confidenceResultType);
		
		activateQuotaScreen.saveConfidence(confidence);		
	}

	private void publishLivenessCheckSuccessEvent(LivenessCheckResponse response){
		
		Map<String, String> evt = new HashMap<String, String>();
		evt.put("result", response.getResult());
		evt.put("exCode", response.getExCode());
		evt.put("suggestion", response.getSuggestion());
		// isMatched is sent as the text "true" or "false" because the event map holds only
		// strings.
		evt.put("isMatch", String.valueOf(response.isMatched()));
		
		EventPublisherManager.getInstance().publishOriginalEvent("u_fastLoan_livenessCheckCompare_success", evt);		
		
	}
}
