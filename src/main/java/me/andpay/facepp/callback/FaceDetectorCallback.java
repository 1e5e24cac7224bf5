package me.andpay.facepp.callback;

import me.andpay.facepp.model.AndpayFaceDetectionResult;

/**
 * 活检结果回调
 */
public interface FaceDetectorCallback {

    void onDetectCallback(AndpayFaceDetectionResult result);
}
