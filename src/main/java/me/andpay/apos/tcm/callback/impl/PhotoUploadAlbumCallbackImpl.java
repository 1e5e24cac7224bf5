/*
 * Upload result callback bound to the TiActivity passed to its constructor, which uploadPhoto
 * checks against PhotoChallengeActivity.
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
public class PhotoUploadAlbumCallbackImpl implements PhotoUploadCallback {

	/**
	 * Set once in the constructor and not replaced afterwards.
	 */
	private TiActivity tiActivity;

	public PhotoUploadAlbumCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void uploadPhoto(boolean uploadPhotoResult, AttachmentItem attachmentItem) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
		}
	}
}
