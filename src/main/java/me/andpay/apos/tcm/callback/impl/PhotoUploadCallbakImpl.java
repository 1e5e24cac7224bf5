/*
 * Forwards each upload result and its AttachmentItem unchanged to the PhotoChallengeActivity it
 * was built with; for any other activity type the result is dropped.
 */
package me.andpay.apos.tcm.callback.impl;

import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.callback.PhotoUploadCallback;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

/**
 * 挑战照片上传结果回调
 */
@CallBackHandler
public class PhotoUploadCallbakImpl implements PhotoUploadCallback {

	private TiActivity tiActivity;

	public PhotoUploadCallbakImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void uploadPhoto(boolean uploadPhotoResult, AttachmentItem attachmentItem) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			// Both the success flag and the attachment go to uploadPhotoResult, so failures reach
			// the activity too.
			activity.uploadPhotoResult(uploadPhotoResult, attachmentItem);
		}
	}
}
