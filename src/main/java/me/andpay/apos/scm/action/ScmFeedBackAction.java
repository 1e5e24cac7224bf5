/*
 * Sends free-text feedback taken from the "feedback" request parameter and returns a model whose
 * "sendSucc" flag tells whether the submission succeeded.
 */
package me.andpay.apos.scm.action;

import me.andpay.ac.term.api.ga.FeedbackService;
import me.andpay.apos.common.action.SessionKeepAction;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;

@ActionMapping(domain = "/scm/feedback.action")
public class ScmFeedBackAction extends SessionKeepAction {

    FeedbackService feedBackService;

    public ModelAndView feedBack(ActionRequest actionRequest) throws RuntimeException {
        String content = (String) actionRequest.getParameterValue("feedback");
        ModelAndView mav = new ModelAndView();
        try {
            // Any exception is caught, so the action always returns the model; on failure the flag
            // is false and the exception is recorded.
            feedBackService.submitFeedback(content, 0);
            mav.addModelValue("sendSucc", true);
        } catch (Exception e) {
            mav.addModelValue("sendSucc", false);
            ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
        }
        return mav;
    }
}
