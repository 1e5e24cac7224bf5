package me.andpay.apos.common.service;

import android.app.Application;

import com.google.inject.Inject;

import java.io.File;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.callback.FileUploadCallback;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.timobileframework.util.OkHttpUploadUtil;

/**
 * Uploads the photos of merchant certification into the slots the server granted.
 */
public class UploadSebFileService {

	@Inject
	private Application application;

	public boolean syncUpload(MicroAttachmentItem item, File file) {
		if (item == null || file == null || !file.exists()) {
			return false;
		}
		return OkHttpUploadUtil.syncUploadFile(UpLoadFileService.uploadUrl(
				UploadUrlUtil.getAvailUploadUrl(application), item.getAttachmentType(), item.getIdUnderType()), file);
	}

	/**
	 * Uploads on the caller's thread and reports the result to the callback.
	 */
	public void startUpload(FileUploadCallback callback, MicroAttachmentItem item, File file) {
		if (syncUpload(item, file)) {
			callback.uploadSuccess(item);
		} else {
			callback.uploadFailed(item.getMicroAttachmentType(), "图片上传失败，请稍后再试");
		}
	}
}
