package me.andpay.ma.lib.camera.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Picks the preview size of an opened camera and turns the preview to the screen.
 */
public final class CameraConfigurationManager {

	private final Context context;

	private Point cameraResolution;

	private int cameraAngle;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	/**
	 * Sets the preview size closest to the screen's shape (not above requestedPreviewPixels when
	 * that is positive) and the display orientation.
	 */
	void setDesiredCameraParameters(Camera camera, int cameraId, int requestedPreviewPixels, Point screen) {
		Camera.Parameters parameters = camera.getParameters();
		float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
		Camera.Size best = null;
		float bestDiff = Float.MAX_VALUE;
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				int pixels = size.width * size.height;
				if (requestedPreviewPixels > 0 && pixels > requestedPreviewPixels) {
					continue;
				}
				float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - screenRatio);
				if (best == null || diff < bestDiff || (diff == bestDiff && pixels > best.width * best.height)) {
					best = size;
					bestDiff = diff;
				}
			}
		}
		if (best != null) {
			parameters.setPreviewSize(best.width, best.height);
			camera.setParameters(parameters);
		}
		Camera.Size previewSize = camera.getParameters().getPreviewSize();
		cameraResolution = new Point(previewSize.width, previewSize.height);
		cameraAngle = displayOrientation(cameraId);
		camera.setDisplayOrientation(cameraAngle);
	}

	/**
	 * Degrees the preview is turned so it shows upright on the screen.
	 */
	private int displayOrientation(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
				: rotation == Surface.ROTATION_270 ? 270 : 0;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	/**
	 * The preview size (width along the sensor's long side); null before the camera opens.
	 */
	public Point getCameraResolution() {
		return cameraResolution;
	}

	public int getCameraAngle() {
		return cameraAngle;
	}
}
