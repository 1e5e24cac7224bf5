/*
 * Drives manual ID card capture. The constructor builds one RecognizeIDCardPreviewCallback from
 * the context, camera manager, callback and view, and each manual start hands that same callback
 * to the camera manager and asks for a preview frame. resumeRecognizeIDCard hides the view's
 * border and restarts the preview, and releaseCamera stops the preview and then closes the driver.
 */
package me.andpay.mobile.ocr.manager;

import android.content.Context;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.mobile.ocr.callback.RecognizeIDCardCallback;
import me.andpay.mobile.ocr.previewback.RecognizeIDCardPreviewCallback;
import me.andpay.mobile.ocr.view.DetectIDCardView;

public class RecognizeIDCardManager {
    private Context context;

    private DetectIDCardView detectIDCardView;

    private CameraManager cameraManager;

    /**
     * Set only through setRecognizing and cleared by resumeRecognizeIDCard. Inside this class only
     * isRecognizing reads it.
     */
    private boolean recognizing = false;

    private RecognizeIDCardCallback callback;

    private final String LOG_TAG = getClass().getSimpleName();

    private RecognizeIDCardPreviewCallback previewCallback;

    public RecognizeIDCardManager(Context context, CameraManager cameraManager,
                                  DetectIDCardView detectIDCardView, RecognizeIDCardCallback callback) {
        this.context = context;
        this.cameraManager = cameraManager;
        this.callback = callback;
        this.detectIDCardView = detectIDCardView;
        previewCallback = new RecognizeIDCardPreviewCallback(context, cameraManager,
                callback, detectIDCardView);
    }

    public boolean isRecognizing() {
        return recognizing;
    }

    public void setRecognizing(boolean recognizing) {
        this.recognizing = recognizing;
    }

    public void startManualRecognizeIDCard() {
        // The callback is registered before the frame request so the requested frame has a
        // receiver.
        cameraManager.setOneShotPreviewCallback(previewCallback);
        cameraManager.requestPreviewFrame();
    }

    public void resumeRecognizeIDCard() {
        detectIDCardView.showBorder(false);
        recognizing = false;
        cameraManager.startPreview();
        detectIDCardView.showBorder(false);
    }

    public void releaseCamera() {
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
    }
}
