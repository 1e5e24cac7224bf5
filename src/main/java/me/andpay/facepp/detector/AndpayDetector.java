package me.andpay.facepp.detector;

import android.content.Context;

import me.andpay.facepp.callback.AndpayDetectionListener;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.facepp.model.DetectionData;
import me.andpay.facepp.model.DetectionResult;

/**
 * 活检检测器
 */
public interface AndpayDetector {

    boolean init(Context context);

    void reset();

    void resetAction();

    void processPhoto(AndpayFaceDetectionResult face);

    void doDetection(DetectionData dd);

    void setAndpayDetectionListener(AndpayDetectionListener listener);

    void changeDetectionType(int actionType);

    void release();

    void stopDetection();

    DetectionResult getDetectionResult();
}
