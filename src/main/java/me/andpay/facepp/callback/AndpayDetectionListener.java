package me.andpay.facepp.callback;

import me.andpay.facepp.model.AndpayFaceDetectionFrame;
import me.andpay.facepp.model.DetectionResult;

/**
 * 检测器回调，在主线程调用
 */
public interface AndpayDetectionListener {

    void onAndpayDetectionFailed(int errCode);

    void onAndpayDetectionSuccess(DetectionResult detectionResult);

    void onAndpayFrameDetected(long remain, AndpayFaceDetectionFrame frame);
}
