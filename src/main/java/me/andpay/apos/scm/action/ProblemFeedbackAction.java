/*
 * Submits user feedback in two forms. submitFeedback passes a description, a type and photo paths
 * to FeedbackService and reports the result through ProblemFeedbackCallback.
 * feedbackAppBizException sends an attachment list to HcsFeedbackService with no callback at all,
 * so its outcome shows only in the log or the exception collector.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.ga.FeedbackService;
import me.andpay.ac.term.api.ga.HcsFeedbackService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.ProblemFeedbackCallback;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 提交反馈信息
 */
@ActionMapping(domain = ProblemFeedbackAction.DOMAIN_NAME)
public class ProblemFeedbackAction extends MultiAction {

	public static final String DOMAIN_NAME = "/scm/feedback.action";

	/**
	 * SUBMITFEEDBACK and FEEDBACK_APPBIZEXCEPTION match the two method names; FEEDBACKTYPE,
	 * FEEDBACKCONSTANT and FEEDBACKITEM are parameter keys.
	 */
	public static final String SUBMITFEEDBACK   = "submitFeedback";

	public static final String FEEDBACKTYPE     = "feedbackType";

	public static final String FEEDBACKCONSTANT = "feedbackConstant";

	public static final String FEEDBACKITEM     = "feedbackItem";

	public static final String FEEDBACK_APPBIZEXCEPTION   = "feedbackAppBizException";

	private static final String TAG = ProblemFeedbackAction.class.getName();


	@Inject
	private Application application;

	private FeedbackService feedbackService;

	private HcsFeedbackService hcsFeedbackService;

	public ModelAndView submitFeedback(ActionRequest request){
		ModelAndView mv = new ModelAndView();
		ProblemFeedbackCallback handler = (ProblemFeedbackCallback) request.getHandler();

		String feedbackType = (String) request.getParameterValue(FEEDBACKTYPE);
		//描述的常量
		String feedbackConstant = (String) request.getParameterValue(FEEDBACKCONSTANT);
		// The cast to List<String> is unchecked, so a list holding other types only fails later,
		// wherever its elements are used.
		List<String> photoPaths = (List<String>) request.getParameterValue(FEEDBACKITEM);

		try{
			// The description goes first and the type second, the reverse of the order in which
			// they were read above.
			feedbackService.submitFeedback(feedbackConstant, feedbackType, photoPaths);

			handler.feedbackSuccess();
		} catch (Throwable e){
			handler.feedbackFaild(ErrorMsgUtil.parseError(application,  e));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		// Returns an empty ModelAndView rather than null, unlike the second method in this class.
		return mv;
	}


	/**
	 * 提交业务异常反馈信息
	 */
	public ModelAndView feedbackAppBizException(ActionRequest request){

		// The same FEEDBACKITEM key is used here, but this method expects AttachmentItem elements
		// rather than path strings.
		List<AttachmentItem> photoPaths = (List<AttachmentItem>) request.getParameterValue(FEEDBACKITEM);

		try{
			hcsFeedbackService.submitFeedback(photoPaths);
			// Logged only after the service call returns normally; a failure skips this line.
			LogUtil.e(TAG, "反馈信息提交结束");
		}  catch (Throwable e){
			// Failures are only collected; the caller gets no notice.
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}
}
