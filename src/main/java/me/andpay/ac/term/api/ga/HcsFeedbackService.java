package me.andpay.ac.term.api.ga;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.ga-srv")
public interface HcsFeedbackService {

	public void submitFeedback(List<AttachmentItem> attachmentItems) throws AppBizException;

	public void crashTest(String type) throws AppBizException;
}
