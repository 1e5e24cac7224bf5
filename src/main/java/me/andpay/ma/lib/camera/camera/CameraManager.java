package me.andpay.ma.lib.camera.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

import me.andpay.ma.lib.camera.util.DensityUtil;

/**
 * Opens the camera, runs its preview on a texture and hands out preview frames and pictures. The
 * framing rect is the card frame drawn over the preview: in landscape mode it spans the width less
 * paddingWidth dp on each side, 150dp from the top; otherwise 5/7 of the width, centred; its height
 * is 0.6306 of the width in landscape mode and width / 0.6306 otherwise.
 */
public final class CameraManager {

	private static final float CARD_RATIO = 0.6306f;

	private final Context context;

	private final CameraConfigurationManager configManager;

	private Camera camera;

	private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

	private int requestedPreviewPixels;

	private boolean previewing;

	private boolean landscape;

	private float paddingWidth = 16;

	private Camera.PreviewCallback previewCallback;

	private Camera.PreviewCallback oneShotPreviewCallback;

	public CameraManager(Context context) {
		this.context = context;
		this.configManager = new CameraConfigurationManager(context);
	}

	/**
	 * Opens the camera (once) and shows its preview on the texture.
	 */
	public synchronized void openDriver(SurfaceTexture surfaceTexture) throws IOException {
		if (camera == null) {
			camera = Camera.open(cameraId);
			if (camera == null) {
				throw new IOException("camera " + cameraId + " can not be opened");
			}
			configManager.setDesiredCameraParameters(camera, cameraId, requestedPreviewPixels, getScreenResolution());
		}
		camera.setPreviewTexture(surfaceTexture);
		if (previewCallback != null) {
			camera.setPreviewCallback(previewCallback);
		}
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Hands the next preview frame to the one-shot callback.
	 */
	public synchronized void requestPreviewFrame() {
		if (camera != null && previewing && oneShotPreviewCallback != null) {
			camera.setOneShotPreviewCallback(oneShotPreviewCallback);
		}
	}

	public synchronized void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
		this.oneShotPreviewCallback = callback;
		if (callback == null && camera != null) {
			camera.setOneShotPreviewCallback(null);
		}
	}

	/**
	 * Every preview frame goes to the callback, from now and after the camera opens.
	 */
	public synchronized void setPreviewCallback(Camera.PreviewCallback callback) {
		this.previewCallback = callback;
		if (camera != null) {
			camera.setPreviewCallback(callback);
		}
	}

	public synchronized void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		if (camera != null && previewing) {
			previewing = false;
			camera.takePicture(shutter, raw, jpeg);
		}
	}

	public synchronized void setTorch(boolean on) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * The card frame in screen pixels.
	 */
	public Rect getFramingRect() {
		Point screen = getScreenResolution();
		if (landscape) {
			int width = screen.x - DensityUtil.dip2px(context, paddingWidth) * 2;
			int left = (screen.x - width) / 2;
			int top = DensityUtil.dip2px(context, 150.0f);
			return new Rect(left, top, left + width, top + (int) (width * CARD_RATIO));
		}
		int width = (int) (screen.x * 0.71428573f);
		int height = (int) (width / CARD_RATIO);
		int left = (screen.x - width) / 2;
		int top = (screen.y - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	/**
	 * The card frame in preview pixels: the preview is turned a quarter to the portrait screen, so
	 * screen x runs along the preview's height and screen y along its width. Null before the camera
	 * opens.
	 */
	public Rect getFramingRectInPreview() {
		Point cameraResolution = configManager.getCameraResolution();
		if (cameraResolution == null) {
			return null;
		}
		Point screen = getScreenResolution();
		Rect rect = new Rect(getFramingRect());
		rect.left = rect.left * cameraResolution.y / screen.x;
		rect.right = rect.right * cameraResolution.y / screen.x;
		rect.top = rect.top * cameraResolution.x / screen.y;
		rect.bottom = rect.bottom * cameraResolution.x / screen.y;
		return rect;
	}

	private Point getScreenResolution() {
		return new Point(DensityUtil.getDisplayWidth(context), DensityUtil.getDisplayHeight(context));
	}

	public CameraConfigurationManager getConfigManager() {
		return configManager;
	}

	public synchronized Camera getCameraInstance() {
		return camera;
	}

	public void setManualCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	/**
	 * The most pixels a preview size may have; 0 for no limit.
	 */
	public void setRequestedPreviewPixels(int requestedPreviewPixels) {
		this.requestedPreviewPixels = requestedPreviewPixels;
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public void setPaddingWidth(float paddingWidth) {
		this.paddingWidth = paddingWidth;
	}
}
