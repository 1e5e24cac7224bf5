package me.andpay.facepp.detector;

import android.content.Context;

import me.andpay.facepp.config.DetectorConfig;

/**
 * 按配置创建检测器
 */
public class FaceDetectorFacetory {

    public static AndpayDetector createDetector(Context context, DetectorConfig config) {
        if (config == null) {
            return new LinkFaceDetector(context);
        }
        return new LinkFaceDetector(context, config.getDetectionTimeout());
    }
}
