package me.andpay.apos.common.service;

import android.app.Application;

import com.google.inject.Inject;

import java.io.File;

import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.util.OkHttpUploadUtil;

/**
 * Uploads a file into the attachment slot the server granted (type and id of the item) on the
 * file server, on the caller's thread.
 */
public class UpLoadFileService {

	@Inject
	private Application application;

	public boolean syncStartUpload(AttachmentItem item, File file) {
		return syncStartUpload(item, file, false);
	}

	/**
	 * deleteSourceFile removes the local file once it is uploaded.
	 */
	public boolean syncStartUpload(AttachmentItem item, File file, boolean deleteSourceFile) {
		if (item == null || file == null || !file.exists()) {
			return false;
		}
		boolean success = OkHttpUploadUtil.syncUploadFile(
				uploadUrl(UploadUrlUtil.getAvailUploadUrl(application), item.getAttachmentType(), item.getIdUnderType()),
				file);
		if (success && deleteSourceFile) {
			file.delete();
		}
		return success;
	}

	static String uploadUrl(String baseUrl, String type, String id) {
		StringBuilder url = new StringBuilder(baseUrl);
		url.append(baseUrl.indexOf('?') == -1 ? '?' : '&');
		return url.append("type=").append(type).append("&id=").append(id).toString();
	}
}
