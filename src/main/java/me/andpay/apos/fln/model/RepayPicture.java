/*
 * Pairs a local file path with an attachment item and an upload progress state, all changeable
 * through setters. The no-argument constructor leaves all three null, so read the progress only
 * after setting it. The three-argument constructor stores the given values as they are.
 */
package me.andpay.apos.fln.model;

import me.andpay.ti.util.AttachmentItem;

public class RepayPicture {

    private UploadProgress uploadProgress;
    private String localFile;
    private AttachmentItem attachmentItem;

    public RepayPicture () {

    }
    public RepayPicture (UploadProgress uploadProgress, String localFile, AttachmentItem attachmentItem) {
        this.uploadProgress = uploadProgress;
        this.localFile = localFile;
        this.attachmentItem = attachmentItem;
    }


    public UploadProgress getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(UploadProgress uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public AttachmentItem getAttachmentItem() {
        return attachmentItem;
    }

    public void setAttachmentItem(AttachmentItem attachmentItem) {
        this.attachmentItem = attachmentItem;
    }

    /**
     * Lists the four states an upload can be in. Nothing here moves a picture between them;
     * callers set the state.
     */
    public static enum UploadProgress {
        WAIT,
        UPLOADING,
        ERROR,
        SUCCESS
    }
}
