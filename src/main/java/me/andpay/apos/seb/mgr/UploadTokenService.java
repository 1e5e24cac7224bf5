/*
 * Fetches upload tokens, as AttachmentItem lists, for a given count of attachments from a remote
 * service chosen by an integer token type. It can either block the caller or run on a background
 * thread and send the results to a GetUploadTokenCallback on the main thread. Each request
 * publishes a photoGetRoom_start event, then photoGetRoom_success or photoGetRoom_failed, each
 * tagged with the microAttachmentType as photoType.
 */
package me.andpay.apos.seb.mgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.info.fd.FaceDetectionService;
import me.andpay.ac.term.api.open.PartyRealAuthService;
import me.andpay.ac.term.api.open.PartySelfApplyService;
import me.andpay.ac.term.api.open.PartySelfInfoService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.seb.mgr.callback.GetUploadTokenCallback;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class UploadTokenService {

	/**
	 * Type 1 uses partyRealAuthService on the blocking path but partySelfApplyService on the
	 * background path; types 0 and 3 use the same service on both paths.
	 */
	private PartyRealAuthService partyRealAuthService;
	private PartySelfInfoService partySelfInfoService;
	private PartySelfApplyService partySelfApplyService;
	private FaceDetectionService faceDetectionService;
	/**
	 * Types 1 and 0 request "0.D" items and type 3 requests "0.L"; any other type returns null
	 * after only the start event. Exceptions are caught, reported as a failed event, and also turn
	 * into null.
	 */
	public List<AttachmentItem> syncGetUploadToken(final int count,
			final int tokenType,final String microAttachmentType) {
		try{
			publishGetPhotoRoomStartEvent(microAttachmentType);
			if (tokenType == 1) {
				List<AttachmentItem> attachmentItems = partyRealAuthService
						.applyPartyDataUpload("0.D",
								count);
				publishGetPhotoRoomSuccessEvent(microAttachmentType);
				return attachmentItems;
			} else if (tokenType == 0) {
				List<AttachmentItem> attachmentItems = partySelfInfoService
						.applyPartyDataUpload("0.D",
								count);
				publishGetPhotoRoomSuccessEvent(microAttachmentType);
				return attachmentItems;
			} else if(tokenType == 3){
				List<AttachmentItem> attachmentItems = faceDetectionService
						.applyDataUpload("0.L",
								count);
				publishGetPhotoRoomSuccessEvent(microAttachmentType);
				return attachmentItems;
			}
		}catch (Exception e) {
			// Network errors get the fixed code networkError; all others get serverError directly
			// followed by the exception's localized message.
			publishGetPhotoRoomFailedEvent(microAttachmentType, ErrorMsgUtil.isNetworkError(e) ? "networkError" : "serverError"+e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * Returns at once. Unlike the blocking path, an unknown type yields an empty list and counts
	 * as success, and failures reach the callback as a user-facing message for network or system
	 * errors.
	 */
	public void asyncGetUploadToken(final int count, final int tokenType,final String microAttachmentType,
			final GetUploadTokenCallback callback) {
		AMDispatchTools.dispatchToBackground(new AMBlock() {

			@Override
			public void invokeBlock() {
				try{
					publishGetPhotoRoomStartEvent(microAttachmentType);
					List<AttachmentItem> attachmentItems = null;
					if (tokenType == 1) {
						attachmentItems = partySelfApplyService
								.applyPartyDataUpload("0.D",
										count);

					} else if (tokenType == 0) {
						attachmentItems = partySelfInfoService
								.applyPartyDataUpload("0.D",
										count);
					} else if(tokenType == 3){
						attachmentItems = faceDetectionService
								.applyDataUpload("0.L",
										count);
					}else{
						attachmentItems = new ArrayList<AttachmentItem>();
					}

					// The main-thread block can only capture effectively final locals, hence this
					// copy.
					final List<AttachmentItem> finalAttachmentItems = attachmentItems;
					AMDispatchTools.dispatchToMain(new AMBlock() {
	
						@Override
						public void invokeBlock() {
							callback.getUploadTokenSuccess(finalAttachmentItems);
						}
	
					});
					// Published after the callback is queued, so it may fire before the callback
					// actually runs.
					publishGetPhotoRoomSuccessEvent(microAttachmentType);
				}catch (Exception e) {
					String errorCode;
					String message;
					if (ErrorMsgUtil.isNetworkError(e)) {
						errorCode = "networkError";
						message = "网络异常，请检查您的网络设置";
					} else {
						errorCode = "serverError"+e.getLocalizedMessage();
						message = "系统异常，请稍后重试";
					}
					publishGetPhotoRoomFailedEvent(microAttachmentType, errorCode);
					final String msg = message;
					AMDispatchTools.dispatchToMain(new AMBlock() {
		
						@Override
						public void invokeBlock() {
							callback.getUploadTokenFailed(msg);
						}
		
					});
				}
			}

		});
	}
	
	/**
	 * The time attribute is the current epoch milliseconds as a decimal string; the failed variant
	 * adds an errorCode attribute.
	 */
	private void publishGetPhotoRoomStartEvent(String photoType){
		Map<String, String> attributeMap = new HashMap<String, String>();
		Long timestamp = System.currentTimeMillis();
		attributeMap.put("time", String.valueOf(timestamp));
		attributeMap.put("photoType", photoType);
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("photoGetRoom_start", attributeMap);
	}
	
	private void publishGetPhotoRoomFailedEvent(String photoType, String errorCode){
		Map<String, String> attributeMap = new HashMap<String, String>();
		Long timestamp = System.currentTimeMillis();
		attributeMap.put("time", String.valueOf(timestamp));
		attributeMap.put("photoType", photoType);
		attributeMap.put("errorCode", errorCode);
		EventPublisherManager.getInstance().publishUserDefinedEvent("photoGetRoom_failed", attributeMap);
	}
	
	private void publishGetPhotoRoomSuccessEvent(String photoType){
		Map<String, String> attributeMap = new HashMap<String, String>();
		Long timestamp = System.currentTimeMillis();
		attributeMap.put("time", String.valueOf(timestamp));
		attributeMap.put("photoType", photoType);
		EventPublisherManager.getInstance().publishUserDefinedEvent("photoGetRoom_success", attributeMap);
	}
}
