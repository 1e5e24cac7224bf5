/*
 * Reports whether an upload succeeded, together with the AttachmentItem it concerned.
 */
package me.andpay.apos.tcm.callback;

import me.andpay.ti.util.AttachmentItem;

public interface PhotoUploadCallback {

    public void uploadPhoto(boolean uploadPhotoResult, AttachmentItem attachmentItem);
}
