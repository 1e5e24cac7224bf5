// Stands in for the app's server: the merchant's feedback, kept in memory (StubMerchantStore).
package me.andpay.apos.stub.server;

import java.util.List;

import me.andpay.ac.term.api.ga.FeedbackService;
import me.andpay.ac.term.api.ga.HcsFeedbackService;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;

/**
 * Serves both feedback services: each feedback is kept as its type and text.
 */
public class StubFeedbackService implements FeedbackService, HcsFeedbackService {

	public void submitFeedback(String feedbackConstant, String feedbackType, List<String> photoPaths) throws AppBizException {
		if (feedbackConstant == null || feedbackConstant.trim().isEmpty()) {
			throw new AppBizException("GA.101", "请输入反馈内容");
		}
		StubMerchantStore.current().feedbacks.add(feedbackType + ":" + feedbackConstant);
	}

	public void submitFeedback(String content, int feedbackType) throws AppBizException {
		submitFeedback(content, String.valueOf(feedbackType), null);
	}

	public void submitFeedback(List<AttachmentItem> attachmentItems) throws AppBizException {
		StubMerchantStore.current().feedbacks.add("attachments:" + (attachmentItems == null ? 0 : attachmentItems.size()));
	}

	public void crashTest(String type) throws AppBizException {
		throw new AppBizException("GA.900", "crash test " + type);
	}
}
