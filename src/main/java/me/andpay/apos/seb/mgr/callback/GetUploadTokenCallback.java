/*
 * Receives the outcome of an asynchronous upload-token request: the token list or a failure
 * message.
 */
package me.andpay.apos.seb.mgr.callback;

import java.util.List;

import me.andpay.ti.util.AttachmentItem;

public interface GetUploadTokenCallback {
	
	public void getUploadTokenSuccess(List<AttachmentItem> attachmentItems);
	
	public void getUploadTokenFailed(String message);
}
