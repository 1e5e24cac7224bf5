/*
 * A plain mutable holder for one detection outcome: two string-keyed maps of YuvImgData, a delta
 * string and a single int action type. Unlike AndpayFaceDetectionResult it is not Serializable.
 * actionType stays 0 until it is set.
 */
package me.andpay.facepp.model;

import java.util.Map;

public class DetectionResult {


    private Map<String, YuvImgData> imgs;
    private Map<String, YuvImgData> originImgs;
    private String delta;
    private int actionType;

    public String getDelta() {
        return delta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public Map<String, YuvImgData> getImgs() {
        return imgs;
    }

    public void setImgs(Map<String, YuvImgData> imgs) {
        this.imgs = imgs;
    }

    public Map<String, YuvImgData> getOriginImgs() {
        return originImgs;
    }

    public void setOriginImgs(Map<String, YuvImgData> originImgs) {
        this.originImgs = originImgs;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
