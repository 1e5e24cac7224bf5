package me.andpay.apos.common.callback;

import me.andpay.ti.util.AttachmentItem;

/**
 * 附件上传结果
 */
public interface UploadCallback {

	void uploadSuccess(AttachmentItem attachmentItem);

	void uploadFailed(String message);
}
