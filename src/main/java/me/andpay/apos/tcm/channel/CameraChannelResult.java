package me.andpay.apos.tcm.channel;

/**
 * <p>描述：通道拍照结果：原图、处理后的图片和原图尺寸</p>
 */
public class CameraChannelResult extends ChannelResult {
    //原图路径
    protected String photoPath;
    protected int photoWidth;
    protected int photoHeight;
    //处理后的图片路径
    protected String processedPhotoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public String getProcessedPhotoPath() {
        return processedPhotoPath;
    }

    public void setProcessedPhotoPath(String processedPhotoPath) {
        this.processedPhotoPath = processedPhotoPath;
    }
}
