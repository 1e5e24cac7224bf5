/*
 * Handles a video upload result: it logs the flag and, after a successful upload, calls
 * Util.deleteVedio before checking the bound activity type.
 */
package me.andpay.apos.tcm.callback.impl;

import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.callback.PhotoUploadCallback;
import me.andpay.mobile.ocr.utils.Util;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 挑战视频上传结果回调
 */
@CallBackHandler
public class VedioUploadCallbackImpl implements PhotoUploadCallback {

	private TiActivity tiActivity;

	public VedioUploadCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void uploadPhoto(boolean uploadPhotoResult, AttachmentItem attachmentItem) {
		// The log tag names PhotoUploadCallbakImpl, so entries from this class appear under that
		// tag.
		LogUtil.i("PhotoUploadCallbakImpl", uploadPhotoResult + "11111111");
		// deleteVedio is skipped when the upload failed.
		if (uploadPhotoResult) {
			// 上传成功
			Util.deleteVedio();
		}
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
		}
	}
}
