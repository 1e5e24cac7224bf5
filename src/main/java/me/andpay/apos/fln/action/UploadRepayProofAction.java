package me.andpay.apos.fln.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanService;
import me.andpay.ac.term.api.nglcs.service.repay.UploadOfflineRepaidMarkRequest;
import me.andpay.ac.term.api.nglcs.service.repay.UploadOfflineRepaidMarkResponse;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.fln.callback.UploadRepayProofCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * Marks an offline repayment as paid, with the uploaded transfer pictures as its proof.
 */
@ActionMapping(domain = UploadRepayProofAction.DOMAIN_NAME)
public class UploadRepayProofAction extends MultiAction {

	public static final String DOMAIN_NAME = "/common/uploadRepayProof.action";

	private RepayLoanService repayLoanService;

	@Inject
	private Application application;

	public ModelAndView uploadOfflineMark(ActionRequest request) {
		UploadRepayProofCallback callback = (UploadRepayProofCallback) request.getHandler();
		UploadOfflineRepaidMarkRequest markRequest = (UploadOfflineRepaidMarkRequest) request
				.getParameterValue("upload_offline_repaid_mark_request");
		try {
			UploadOfflineRepaidMarkResponse response = repayLoanService.uploadOfflineMark(markRequest);
			if (response.isSuccess()) {
				callback.uploadOfflineMarkSuccess();
			} else {
				callback.uploadOffineMarkFailed(response.getRespMessage());
			}
		} catch (Exception e) {
			callback.uploadOffineMarkFailed(ErrorMsgUtil.parseError(application, e, e.getLocalizedMessage()));
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
}
