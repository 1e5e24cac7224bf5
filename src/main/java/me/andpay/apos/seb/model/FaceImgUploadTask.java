package me.andpay.apos.seb.model;

import java.util.Map;

import me.andpay.ti.util.AttachmentItem;

/**
 * One face photo to upload: the file, its attachment type and the upload token the server gave.
 */
public class FaceImgUploadTask {

    private String microAttachItemType;

    private String photoPath;

    private String detectionResultType;

    private String photoType;

    /**
     * 1 certification, 3 loan
     */
    private int paraServiceType;

    private Map<String, String> dataMap;

    private AttachmentItem attachmentItem;

    public void setMicroAttachItemType(String microAttachItemType) {
        this.microAttachItemType = microAttachItemType;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getDetectionResultType() {
        return detectionResultType;
    }

    public void setDetectionResultType(String detectionResultType) {
        this.detectionResultType = detectionResultType;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public int getParaServiceType() {
        return paraServiceType;
    }

    public void setParaServiceType(int paraServiceType) {
        this.paraServiceType = paraServiceType;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public AttachmentItem getAttachmentItem() {
        return attachmentItem;
    }

    public void setAttachmentItem(AttachmentItem attachmentItem) {
        this.attachmentItem = attachmentItem;
    }
}
