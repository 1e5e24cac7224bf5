package me.andpay.apos.common.activity;

import android.hardware.Camera;
import android.view.View;

/**
 * Base of the screens that take a picture with their own preview: the camera, the preview layout,
 * the layout showing the taken picture and the picture's path.
 */
public abstract class AposCameraActivity extends AposBaseActivity {

	public Camera camera;

	public View cameraLay;

	public View savepicLay;

	public String picturePath;
}
