package me.andpay.facepp.model;

/**
 * 一帧预览数据
 */
public class DetectionData {

    private byte[] data;

    private int previewWidth;

    private int previewHeight;

    private int cameraAngle;

    private int imgFormat;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public int getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(int cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public int getImgFormat() {
        return imgFormat;
    }

    public void setImgFormat(int imgFormat) {
        this.imgFormat = imgFormat;
    }
}
