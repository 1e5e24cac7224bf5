/*
 * Passes problem-feedback results straight to the activity: success calls feedbackSuccess, and
 * failure hands the error message to feedbackFaild.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.scm.callback.ProblemFeedbackCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ProblemFeedbackCallbackImpl implements ProblemFeedbackCallback {
	
	private ProblemFeedbackActivity activity;
	
	public ProblemFeedbackCallbackImpl(ProblemFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void feedbackSuccess() {
		// There is no null check, so the constructor must receive a non-null activity.
		activity.feedbackSuccess();
	}

	@Override
	public void feedbackFaild(String errorMsg) {
		activity.feedbackFaild(errorMsg);
	}

}
