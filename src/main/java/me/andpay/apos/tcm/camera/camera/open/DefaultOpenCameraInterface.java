/*
 * Opens the first back-facing camera through the legacy Camera API.
 */
package me.andpay.apos.tcm.camera.camera.open;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {
    @Override
    public Camera open() {
        return Camera.open();
    }
}
