/*
 * Handles three steps of signing an acquiring agreement, each called with an ActionRequest whose
 * handler is a SignAgreementCallback: getting an AttachmentItem from the agreement service,
 * uploading a picture file against an AttachmentItem, and sending an AttachmentItem back to the
 * service. The handlers share no state. Inputs come only from request parameters keyed by the
 * PARA_ constants, and results go only to the callback, never through the returned ModelAndView.
 * Each handler catches any Throwable, turns it into a message, sends it to networkError or
 * serverError depending on its kind, and then hands the exception and request to the collector.
 */
package me.andpay.apos.seb.action;

import android.app.Application;

import com.google.inject.Inject;

import java.io.File;

import me.andpay.ac.term.api.cif.AgreementService;
import me.andpay.apos.common.service.UpLoadFileService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.seb.callback.SignAgreementCallback;
import me.andpay.apos.seb.form.UploadFileForm;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = SignAgreementAction.DOMAIN_NAME)
public class SignAgreementAction extends MultiAction {

	/**
	 * Domain under which this action is mapped; the name constants below equal the handler method
	 * names.
	 */
	public static final String DOMAIN_NAME = "/seb/signAgreement.action";
	
	public static final String RETROACTIVE_SIGN_AGREEMENT = "retroactiveSignAgreement";
	
	public static final String PARA_ATTACHMENT_ITEM = "paraAttachmentItem";
	
	public static final String UPLOAD_SIGN_PICTURE = "uploadSignPicture";
	
	public static final String PARA_PICTURE_FILE_FORM = "paraPictureFileForm";
	
	public static final String UPLOAD_SIGN_ATTACHMENT = "uploadSignAttachment";
	
	private AgreementService agreementService;
	
	@Inject
	private Application application;
	
	@Inject
	private UpLoadFileService upLoadFileService;
	
	public ModelAndView retroactiveSignAgreement(ActionRequest request) {
		SignAgreementCallback callback = (SignAgreementCallback) request.getHandler();
		try {
			// The item returned here is passed unchanged to the callback; nothing is kept on the
			// action.
			AttachmentItem attachmentItem = agreementService.applyAcqAgreementSignUpload();
			callback.getAttachmentItem(attachmentItem);
		} catch (Throwable e) {
			// The message is parsed before the error is classified, so both error paths receive
			// the same text; the exception is collected after the callback in either case.
			String msg = ErrorMsgUtil.parseError(application, e);
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.networkError(msg);
			} else {
				callback.serverError(msg);
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
	
	public ModelAndView uploadSignPicture(ActionRequest request) {
		AttachmentItem attachmentItem = (AttachmentItem) request.getParameterValue(PARA_ATTACHMENT_ITEM);
		
		// Both parameters are cast without checks, so a missing form makes getFileUri throw inside
		// the try and the failure reaches the callback through the same error handling as a failed
		// upload.
		UploadFileForm uploadFileForm = (UploadFileForm) request.getParameterValue(
				PARA_PICTURE_FILE_FORM);
		
		SignAgreementCallback callback = (SignAgreementCallback) request.getHandler();
		
		try {
			// The upload runs synchronously on this call's thread, and the callback gets whether
			// the service uploaded the file.
			boolean uploaded = upLoadFileService.syncStartUpload(attachmentItem, new File(uploadFileForm.getFileUri()));
			callback.uploadPicture(uploaded);
		} catch (Throwable e) {
			String msg = ErrorMsgUtil.parseError(application, e);
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.networkError(msg);
			} else {
				callback.serverError(msg);
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
	
	public ModelAndView uploadSignAttachment(ActionRequest request) {
		AttachmentItem attachmentItem = (AttachmentItem) request.getParameterValue(PARA_ATTACHMENT_ITEM);
		SignAgreementCallback callback = (SignAgreementCallback) request.getHandler();
		try {
			// Success is signalled only after the service call returns; any exception skips
			// uploadAttachmentItemSuccess and goes to the error path.
			agreementService.updateAcqAgreementSign(attachmentItem);
			callback.uploadAttachmentItemSuccess();
		} catch (Throwable e) {
			String msg = ErrorMsgUtil.parseError(application, e);
			if (ErrorMsgUtil.isNetworkError(e)) {
				callback.networkError(msg);
			} else {
				callback.serverError(msg);
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
}
