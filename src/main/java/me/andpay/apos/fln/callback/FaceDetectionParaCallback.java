/*
 * Delivers face detection parameters from the server, or an error message when fetching them
 * fails.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.open.FaceDetectionParas;

public interface FaceDetectionParaCallback {
    void getFaceDetectionParaSuccess(FaceDetectionParas paras);
    void getFaceDetectionParaFailed(String errorMsg);
}
