package me.andpay.ac.term.api.ga;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.ga-srv")
public interface FeedbackService {

	public void submitFeedback(String feedbackConstant, String feedbackType, List<String> photoPaths) throws AppBizException;

	public void submitFeedback(String content, int feedbackType) throws AppBizException;
}
