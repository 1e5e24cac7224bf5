package me.andpay.facepp.config;

/**
 * 活检配置
 */
public class DetectorConfig {

    private String detectorId;

    private long detectionTimeout = 60000;

    private long entryTimeout = 30000;

    private int actionSum = 3;

    private boolean mock;

    private boolean useFaceDetectionVideo;

    private String bizType;

    public DetectorConfig(String detectorId) {
        this.detectorId = detectorId;
    }

    public String getDetectorId() {
        return detectorId;
    }

    public long getDetectionTimeout() {
        return detectionTimeout;
    }

    public long getEntryTimeout() {
        return entryTimeout;
    }

    public int getActionSum() {
        return actionSum;
    }

    public boolean isMock() {
        return mock;
    }

    public boolean isUseFaceDetectionVideo() {
        return useFaceDetectionVideo;
    }

    public void setUseFaceDetectionVideo(boolean useFaceDetectionVideo) {
        this.useFaceDetectionVideo = useFaceDetectionVideo;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
