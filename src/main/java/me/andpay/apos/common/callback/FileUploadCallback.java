package me.andpay.apos.common.callback;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

/**
 * 文件上传结果
 */
public interface FileUploadCallback {

	void uploadSuccess(MicroAttachmentItem microAttachmentItem);

	/**
	 * @param bizType 上传的附件类型
	 * @param msg 失败原因
	 */
	void uploadFailed(String bizType, String msg);
}
