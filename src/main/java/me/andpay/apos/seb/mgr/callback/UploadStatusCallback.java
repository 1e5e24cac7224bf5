/*
 * Reports the end of an attachment upload batch: success for all items, or failure with the items
 * and a message.
 */
package me.andpay.apos.seb.mgr.callback;

import java.util.List;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

public interface UploadStatusCallback {
	
	public void allUploadSuccess(List<MicroAttachmentItem> microAttachmentItems);
	
	public void uploadFailed(List<MicroAttachmentItem> microAttachmentItems,
			String message);

}
