/*
 * Reports the boolean result of a face detection history check, or its error.
 */
package me.andpay.apos.fln.callback;

public interface CheckFaceDetectionHistoryCallback {
    void checkFaceDetectionHistorySuccess(boolean flag);
    void checkFaceDetectionHistoryFailed(String errorMsg);
}
