/*
 * Reports a feedback submission as success, or as failure with a message.
 */
package me.andpay.apos.scm.callback;

public interface ProblemFeedbackCallback {

    void feedbackSuccess();
    void feedbackFaild(String message);

}
