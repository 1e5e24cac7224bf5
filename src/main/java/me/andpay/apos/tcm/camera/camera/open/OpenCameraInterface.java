/*
 * Abstraction over obtaining a legacy Camera; each implementation decides which camera opens.
 */
package me.andpay.apos.tcm.camera.camera.open;

import android.hardware.Camera;

public interface OpenCameraInterface {
    Camera open();
}
