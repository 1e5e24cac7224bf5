/*
 * Runs a camera scanning screen: onResume opens the back camera, the preview is shown under a
 * dimmed mask with a framed card window, and frames go one at a time to a background thread that
 * looks for the card's border. Each one-shot preview callback hands an NV21 frame to DetectThread.
 * DetectThread calls detectBorder, turns the four corners it returns into portrait coordinates,
 * checks them against the window, updates the overlay, and on a match calls recognizeCard. The
 * callback is re-armed only after a frame is processed. detectBorder, recognizeCard,
 * updatePreviewUI and closePreviewUI return null, 0 or nothing here and are public, so a subclass
 * can override them. The window geometry is computed from the same ratios twice, in view pixels by
 * OverlayView and in preview pixels by DetectThread, so the two must change together.
 */
package com.pelrofen.ccrengine.bigkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelrofen.pelrofen.pelrofen.pelrofen.FailedDialogClickListener;
import pelrofen.pelrofen.pelrofen.pelrofen.FailureMessage;
import pelrofen.pelrofen.pelrofen.pelrofen.HorizontalCloseClickListener;
import pelrofen.pelrofen.pelrofen.pelrofen.HorizontalFlashClickListener;
import pelrofen.pelrofen.pelrofen.pelrofen.PreviewClickListener;
import pelrofen.pelrofen.pelrofen.pelrofen.ScanHandler;
import pelrofen.pelrofen.pelrofen.pelrofen.VerticalCloseClickListener;
import pelrofen.pelrofen.pelrofen.pelrofen.VerticalFlashClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Implements Camera.PreviewCallback so that onPreviewFrame receives the frame asked for by each
 * setOneShotPreviewCallback call; every request delivers only one frame.
 */
public class ISBaseScanActivity extends Activity implements Camera.PreviewCallback {
	public final String TAG = "ISCardScanActivity";
	public Camera mCamera;
	public PreviewView mPreview;
	public RelativeLayout mRootView;
	public boolean boolAllScreen = true;
	public int defaultCameraId;
	public int numberOfCameras;
	public int tipFontSize;
	/**
	 * As an ARGB int, -0x1 is 0xffffffff, opaque white; it is also the fallback when the intent
	 * has no EXTRA_KEY_TIPS_FONT_COLOR.
	 */
	public int tipFontColor = -0x1;
	public static final String EXTRA_KEY_COLOR_MATCH = "EXTRA_KEY_COLOR_MATCH";
	public static final String EXTRA_KEY_COLOR_NORMAL = "EXTRA_KEY_COLOR_NORMAL";
	public static final String EXTRA_KEY_SHOW_CLOSE = "EXTRA_KEY_SHOW_CLOSE";
	public static final String EXTRA_KEY_TIPS = "EXTRA_KEY_TIPS";
	public static final String EXTRA_KEY_TIPS_FONT_COLOR = "EXTRA_KEY_TIPS_FONT_COLOR";
	public static final String EXTRA_KEY_TIPS_FONT_SIZE = "EXTRA_KEY_TIPS_FONT_SIZE";
	public static final String EXTRA_KEY_APP_KEY = "EXTRA_KEY_APP_KEY";
	public static final String EXTRA_KEY_BOOL_ALL_SCREEN = "EXTRA_KEY_BOOL_ALL_SCREEN";
	public static final String EXTRA_KEY_ORIENTATION = "EXTRA_KEY_ORIENTATION";
	public static final String ORIENTATION_HORIZONTAL = "ORIENTATION_HORIZONTAL";
	public static final String ORIENTATION_VERTICAL = "ORIENTATION_VERTICAL";
	public static final String EXTRA_KEY_DEBUG_MODE = "EXTRA_KEY_DEBUG_MODE";
	public String mTips = null;
	public boolean mPreviewForBankCard = false;
	public boolean mDebugMode = false;
	/**
	 * Set when the intent asks for ORIENTATION_VERTICAL. It selects the wide, short window (5%
	 * side margins, height = inner width × 0.618) in OverlayView, DetectThread and addTipsView,
	 * and an extra 90° turn in yuv2rgba.
	 */
	public boolean mSmallCardRectMode = false;
	/**
	 * These defaults hold only without an intent; onCreate replaces them with the extras' own
	 * defaults, white for the match color and green for the normal color.
	 */
	public int mColorNormal = 0xff2a7df3;
	public int mColorMatch = 0xff01d2ff;
	/**
	 * Guards addTipsView, which onSizeChanged may call more than once; it is set only at the end
	 * of that method.
	 */
	public boolean mHasAddTips = false;
	public boolean mShowClose = false;
	public boolean isFlight = false;
	/**
	 * Records defaultCameraId after onResume opens the camera successfully.
	 */
	public int cameraCurrentlyLocked;
	/**
	 * Created on the first preview frame and never cleared; onDestroy asks it to quit.
	 */
	public DetectThread mDetectThread;
	public final int TYPE_BANKCARD = 0;
	public final int TYPE_IDCARD = 1;
	/**
	 * False until the first onResume ends, and reset by surfaceDestroyed. When it is true,
	 * onResume binds the newly opened camera to a surface that still exists by calling
	 * surfaceCreated and surfaceChanged itself, since the system will not call them again for that
	 * surface.
	 */
	public boolean mNeedInitCameraInResume = false;

	/**
	 * Hosts the SurfaceView that shows camera output, with OverlayView as a second child drawn
	 * over it, and receives the surface callbacks that attach, configure and stop the camera held
	 * in its camera field.
	 */
	class PreviewView extends ViewGroup implements Callback {
		public SurfaceView surfaceView;
		public SurfaceHolder holder;
		public OverlayView overlay;
		/**
		 * Filled by onResume from the camera parameters; onMeasure picks previewSize only when
		 * this list is non-null.
		 */
		public List<Size> supportedPreviewSizes;
		public Size previewSize;
		/**
		 * Survives across surfaceChanged calls and holds the last size chosen as nearest to the
		 * 4,000,000-pixel target.
		 */
		public Camera.Size pictureSize;
		public Camera camera;


		public PreviewView(Context context) {
			super(context);

			surfaceView = new SurfaceView(context);
			addView(surfaceView);
			overlay = new OverlayView(context);
			addView(overlay);
			holder = surfaceView.getHolder();
			holder.addCallback(this);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
			final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
			setMeasuredDimension(width, height);
			Log.e(TAG, "xxxx onMesaure " + width + " " + height);
			// Without supported sizes (before the first onResume) only the view's own size is set,
			// and previewSize keeps its earlier value.
			if (supportedPreviewSizes != null) {
				final float VARIANCE_THRESHOLD = 0.15f;
				Size findSize = null;
				float longSide = 0;
				float shotSide = 0;
				if (width > 0 && height > 0) {
					if (width > height) {
						longSide = width;
						shotSide = height;
					} else {
						longSide = height;
						shotSide = width;
					}
				} else {
					longSide = supportedPreviewSizes.get(0).width;
					shotSide = supportedPreviewSizes.get(0).height;
				}
				// Picks the supported size whose aspect ratio is within 0.15 of the view's
				// long/short ratio and whose width is closest to the view's long side. For a
				// 1080×1920 view the ratio is 1.78 and ref is 1920: 1920×1080 (off 0) beats
				// 1280×720 (off 640), and 640×480 (ratio 1.33) is skipped.
				float radio = longSide / shotSide;
				int ref = Math.max(width, height);
				// Because minOff starts at ref, a matching size is taken only if its width differs
				// from the long side by less than that side.
				int minOff = ref;
				for (Size size : supportedPreviewSizes) {
					float r = (float) size.width / size.height;
					Log.e("fox", size.width + ",h:" + size.height + ",r:" + r + ",radio:" + radio);
					if (Math.abs(r - radio) < VARIANCE_THRESHOLD) {
						int off = Math.abs(size.width - ref);
						Log.d(TAG, "h:" + size.height + ",dif:" + minOff);
						if (minOff > off) {
							findSize = size;
							minOff = off;
						}
					}
				}
				// When no size is within the ratio threshold, the first size the camera lists is
				// used.
				if (findSize == null) {
					findSize = supportedPreviewSizes.get(0);
				}
				previewSize = findSize;
			}
		}

		@Override
		public void onLayout(boolean changed, int l, int t, int r, int b) {
			if (changed && getChildCount() > 0) {
				final View child = getChildAt(0);

				// previewWidth and previewHeight start equal to this view's own size, so the two
				// products in the test are equal. The else branch runs with scaledChildHeight
				// equal to height, and the surface (child 0) and the overlay both fill the whole
				// view.
				final int width = r - l;
				final int height = b - t;

				int previewWidth = width;
				int previewHeight = height;

				if (width * previewHeight > height * previewWidth) {

					final int scaledChildWidth = previewWidth * height / previewHeight;
					child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
					overlay.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
				} else {
					final int scaledChildHeight = previewHeight * width / previewWidth;
					child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
					overlay.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
				}
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// camera is null when no camera is open; the surface is then bound later from
				// onResume through mNeedInitCameraInResume.
				if (camera != null) {
					camera.setPreviewDisplay(holder);
				}
			} catch (Exception ex) {
				// Any failure to bind the preview shows the failure dialog and logs the exception.
				showFailedDialogAndFinish();
				Log.e(TAG, "IOException caused by setPreviewDisplay()", ex);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				try {
					camera.stopPreview();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clearing the flag stops the next onResume from calling the surface callbacks by
			// hand; the system creates a new surface and calls them itself.
			mNeedInitCameraInResume = false;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			Log.e(TAG, "xxxx surfaceChanged " + w + ", " + h);
			final Camera camera = this.camera;
			if (camera != null) {
				try {
					Camera.Parameters parameters = camera.getParameters();
					// previewSize must already be chosen by onMeasure. If it is null, the
					// exception is caught below and only printed, and the preview does not start.
					parameters.setPreviewSize(previewSize.width, previewSize.height);
					parameters.setPreviewFormat(ImageFormat.NV21);
					// Requests a new layout. The overlay gets the preview size so its debug
					// drawing can scale detected points and print the size.
					requestLayout();
					overlay.previewWidth = previewSize.width;
					overlay.previewHeight = previewSize.height;
					List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
					// Keeps the picture size with pixel count nearest 4,000,000. For 2592×1944
					// (5,038,848 px, off 1,038,848) and 2048×1536 (3,145,728 px, off 854,272) the
					// loop keeps 2048×1536; the strict < keeps the earlier size on ties.
					int targetPixel = 4000000;
					int min = Integer.MAX_VALUE;
					for (Camera.Size size:supportedPictureSizes){
						int off = Math.abs(size.width * size.height - targetPixel);
						if (off < min){
							min = off;
							pictureSize = size;
						}
					}
					if (pictureSize != null){
						parameters.setPictureSize(pictureSize.width, pictureSize.height);
						System.out.println("xxxxxxxxxxx setPictureSize " + pictureSize.width + "," +pictureSize.height);
					}
					// Preview size, NV21 format and picture size go to the camera in one
					// setParameters call before startPreview. A rejected combination throws, and
					// the preview is not started.
					camera.setParameters(parameters);
					if (mDebugMode) {
						Log.e(TAG, "xxx  " + parameters.flatten());
					}
					camera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Draws a dimmed mask with a rounded clear window and corner brackets that change color when
	 * the detector reports a match; in debug mode it also draws the detected quadrilateral and the
	 * preview size.
	 */
	class OverlayView extends View {
		public Path path = new Path();
		public RectF rect = new RectF();
		/**
		 * Placeholder values; the constructor rescales cornerRadius, cornerLength and strokeWidth
		 * by display density.
		 */
		public float cornerRadius = 12;
		public float cornerLength = 30f;
		public float strokeWidth = 8;
		public Paint strokePaint = new Paint();
		public Paint maskPaint;
		public int previewWidth;
		public int previewHeight;
		/**
		 * matched and points are written by DetectThread and read by onDraw on the UI thread after
		 * postInvalidate. points holds four x,y pairs in portrait preview pixels.
		 */
		public boolean matched;
		public int[] points;

		public OverlayView(Context context) {
			super(context);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setAntiAlias(true);
			float density = getResources().getDisplayMetrics().density;
			cornerRadius = 12 * density;
			strokePaint.setTextSize(16 * density);
			// Above API 11 this view draws on a software layer, so onDraw's path clipping is done
			// in software.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			maskPaint = new Paint();
			maskPaint.setColor(0xcceeeeee);
			maskPaint.setAntiAlias(true);
			cornerLength = 30 * density;
			strokeWidth = 4 * density;

		}

		@Override
		public void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			Log.e("onDraw", "getWidth:" + getWidth() + ",getHeight:" + getHeight());
			Log.e("onDraw", "previewHeight:" + previewHeight + ",previewWidth:" + previewWidth);
			// Example for a 1080×1920 view, large window: left 135, right 945, inner width 810,
			// height 810/0.618 ≈ 1310.7, top ≈ 304.6, bottom ≈ 1615.4, a tall window. Small mode:
			// left 54, inner 972, height ≈ 600.7, top ≈ 659.6, a wide window. Both windows are
			// centered vertically.
			float h3 = 0.618f;
			float widthMaking = 0.125f;
			if (mSmallCardRectMode) {
				h3 = 0.618f;
				widthMaking = 0.05f;
				float left = getWidth() * widthMaking;
				float right = getWidth() - left;
				float top = (getHeight() - (getWidth() - left - left) * h3) / 2f;
				float bottom = getHeight() - top;
				path.reset();
				rect.set(left, top, right, bottom);
				path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
			} else {

				float left = getWidth() * widthMaking;
				float right = getWidth() - left;
				float top = (getHeight() - (getWidth() - left - left) / h3) / 2f;
				float bottom = getHeight() - top;
				path.reset();
				rect.set(left, top, right, bottom);
				path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
			}
			// The tips are placed relative to the window's top edge; later calls do nothing once
			// mHasAddTips is set.
			addTipsView((int) rect.top);

		}

		@Override
		public void onDraw(Canvas canvas) {
			canvas.save();
			// The DIFFERENCE clip paints the dark mask everywhere except inside the window path.
			// save/restore removes the clip before the brackets are drawn.
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawColor(0xaa000000);
			canvas.restore();
			if (mDebugMode) {
				if (points != null) {
					strokePaint.setStrokeWidth(3);
					strokePaint.setColor(0xff0000ff);
					// Scales preview pixels to view pixels. After DetectThread's rotation, x runs
					// across previewHeight, which maps onto this view's width, and the same factor
					// is used for y.
					float c = (float) getWidth() / previewHeight;
					canvas.drawLine(points[0] * c, points[1] * c, points[2] * c, points[3] * c, strokePaint);
					canvas.drawLine(points[2] * c, points[3] * c, points[4] * c, points[5] * c, strokePaint);
					canvas.drawLine(points[4] * c, points[5] * c, points[6] * c, points[7] * c, strokePaint);
					canvas.drawLine(points[6] * c, points[7] * c, points[0] * c, points[1] * c, strokePaint);
				}
			}
			strokePaint.setColor(matched ? mColorMatch : mColorNormal);
			float length = cornerLength;
			strokePaint.setStrokeWidth(strokeWidth);
			// Each corner is an L of two lines about cornerLength long. The half-stroke offsets
			// keep the thick strokes inside rect's edge rather than centered on it.
			canvas.drawLine(rect.left, rect.top + strokeWidth / 2, rect.left + length + strokeWidth / 2, rect.top + strokeWidth / 2, strokePaint);
			canvas.drawLine(rect.left + strokeWidth / 2, rect.top + strokeWidth / 2, rect.left + strokeWidth / 2, rect.top + length + strokeWidth / 2, strokePaint);
			canvas.drawLine(rect.right - length - strokeWidth / 2, rect.top + strokeWidth / 2, rect.right, rect.top + strokeWidth / 2, strokePaint);
			canvas.drawLine(rect.right - strokeWidth / 2, rect.top + strokeWidth / 2, rect.right - strokeWidth / 2, rect.top + length + strokeWidth / 2, strokePaint);

			canvas.drawLine(rect.right - length - strokeWidth / 2, rect.bottom - strokeWidth / 2, rect.right, rect.bottom - strokeWidth / 2, strokePaint);
			canvas.drawLine(rect.right - strokeWidth / 2, rect.bottom - length - strokeWidth / 2, rect.right - strokeWidth / 2, rect.bottom - strokeWidth / 2, strokePaint);
			canvas.drawLine(rect.left, rect.bottom - strokeWidth / 2, rect.left + length + strokeWidth / 2, rect.bottom - strokeWidth / 2, strokePaint);
			canvas.drawLine(rect.left + strokeWidth / 2, rect.bottom - length - strokeWidth / 2, rect.left + strokeWidth / 2, rect.bottom - strokeWidth / 2, strokePaint);
			if (mDebugMode) {
				strokePaint.setColor(0xffffffff);
				strokePaint.setStrokeWidth(1);
				canvas.drawText("preview：" + previewWidth + "," + previewHeight, 100, 50, strokePaint);
			}

		}
	}

	/**
	 * The dialog cannot be cancelled by back or outside touches, so the OK button with
	 * FailedDialogClickListener is the only way out of it.
	 */
	public void showFailedDialogAndFinish() {
		new AlertDialog.Builder(this)
				.setMessage(FailureMessage.get())
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new FailedDialogClickListener(this))
				.create()
				.show();
	}


	/**
	 * Called from onResume right after the camera opens; it does nothing in this class.
	 */
	public void updatePreviewUI(RelativeLayout layout, Camera camera) {
	}

	/**
	 * Decodes a bitmap from the app's assets and closes the stream even when decoding throws.
	 * BitmapFactory returns null for data it cannot decode.
	 */
	private Bitmap decodeAsset(String name, BitmapFactory.Options options) throws IOException {
		InputStream in = getAssets().open(name);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * Builds the tips text and, when mShowClose is set, the close and flash buttons. They are laid
	 * out sideways for the large window on API 11+ and upright otherwise.
	 */
	public void addTipsView(int topMargin) {
		if (mHasAddTips) {
			return;
		}
		TextView tipsView = new TextView(this);
		tipsView.setTextSize(tipFontSize);
		tipsView.setTextColor(tipFontColor);
		tipsView.setText(mTips);

		ImageView flashImageView = new ImageView(this);
		ImageView closeImageView = new ImageView(this);
		RelativeLayout.LayoutParams flashViewLayoutParams = null;
		RelativeLayout.LayoutParams closeViewLayoutParams = null;
		// Large-window branch: the card is held sideways, so the tips text is rotated 90° and runs
		// along the right edge.
		if (!mSmallCardRectMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			int width = getResources().getDisplayMetrics().widthPixels;
			float density = getResources().getDisplayMetrics().density;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The view is width wide and rotates about its center, so with rightMargin = 20dp −
			// width/2 its center sits at width − 20dp. On a 1080 px screen at density 3 the margin
			// is −480, and the text runs 60 px from the right edge.
			layoutParams.rightMargin = (int) (20 * density) - width / 2;
			tipsView.setRotation(90);
			tipsView.setGravity(Gravity.CENTER);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			mRootView.addView(tipsView, layoutParams);

			if (mShowClose) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 1 decodes the image at full resolution.
					options.inSampleSize = 1;
					closeImageView.setImageBitmap(decodeAsset("cui_close.png", options));
					closeViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					closeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					closeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					Log.e("density", "" + density);
					Log.e("width", "" + width);
					closeViewLayoutParams.rightMargin = (int) (20 * density);
					closeViewLayoutParams.bottomMargin = (int) (30 * density);

					closeImageView.setFocusableInTouchMode(false);
					closeImageView.setOnClickListener(new HorizontalCloseClickListener(this));


					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inSampleSize = 1;
					// Both flash images go to HorizontalFlashClickListener, and the button starts
					// out showing cui_flash_close.png.
					Bitmap closeBitmap = decodeAsset("cui_flash.png", options2);
					Bitmap openBitmap = decodeAsset("cui_flash_close.png", options2);
					// If a flash image fails to decode, the method returns at once: neither button
					// is added and mHasAddTips stays false.
					if (closeBitmap == null) {
						return;
					}
					if (openBitmap == null) {
						return;
					}
					flashImageView.setImageBitmap(openBitmap);
					flashViewLayoutParams =
							new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

					flashViewLayoutParams.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
					flashViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					Log.e("density", "" + density);
					Log.e("width", "" + width);

					flashViewLayoutParams.rightMargin = (int) (20 * density);
					flashViewLayoutParams.topMargin = (int) (30 * density);

					flashImageView.setFocusableInTouchMode(false);
					flashImageView.setOnClickListener(new HorizontalFlashClickListener(this, flashImageView, openBitmap, closeBitmap));

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Upright branch: the text is centered and placed 32dp above the window's top edge,
			// with close at top-left and flash at top-right, each 20dp from its side and 30dp from
			// the top.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// Example: a window top of 660 px at density 3 gives a top margin of 660 − 96 = 564
			// px.
			layoutParams.topMargin = (int) (topMargin - 32 * getResources().getDisplayMetrics().density);
			mRootView.addView(tipsView, layoutParams);
			float density = getResources().getDisplayMetrics().density;

			if (mShowClose) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					closeImageView.setImageBitmap(decodeAsset("cui_close.png", options));
					closeViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					closeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					closeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					closeViewLayoutParams.leftMargin = (int) (20 * density);
					closeViewLayoutParams.topMargin = (int) (30 * density);

					closeImageView.setFocusableInTouchMode(false);
					closeImageView.setOnClickListener(new VerticalCloseClickListener(this));


					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inSampleSize = 1;
					Bitmap closeBitmap = decodeAsset("cui_flash.png", options2);
					Bitmap openBitmap = decodeAsset("cui_flash_close.png", options2);
					if (closeBitmap == null) {
						return;
					}
					if (openBitmap == null) {
						return;
					}
					flashImageView.setImageBitmap(openBitmap);
					flashViewLayoutParams =
							new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

					flashViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					flashViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

					flashViewLayoutParams.rightMargin = (int) (20 * density);
					flashViewLayoutParams.topMargin = (int) (30 * density);

					flashImageView.setFocusableInTouchMode(false);
					flashImageView.setOnClickListener(new VerticalFlashClickListener(this, flashImageView, openBitmap, closeBitmap));

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The buttons are added after the preview and the tips text, so they are drawn on top. A
		// layout-params object left null, because decoding threw or mShowClose is off, keeps its
		// button out.
		if (mShowClose) {
			if (closeViewLayoutParams != null) {
				mRootView.addView(closeImageView, closeViewLayoutParams);
			}
			if (flashViewLayoutParams != null) {
				mRootView.addView(flashImageView, flashViewLayoutParams);
			}
		}
		mHasAddTips = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set; setContentView comes later in
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The screen is locked to portrait; the sideways layout comes from rotated views and
		// rotated frame coordinates, not from turning the activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE keeps the camera screen out of screenshots and non-secure displays.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(8);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		String orientation = null;
		Intent intent = getIntent();
		if (intent != null) {
			orientation = intent.getStringExtra(EXTRA_KEY_ORIENTATION);
			// These defaults replace the field initializers: white for the match color and green
			// for the normal color.
			mColorMatch = intent.getIntExtra(EXTRA_KEY_COLOR_MATCH, 0xffffffff);
			mColorNormal = intent.getIntExtra(EXTRA_KEY_COLOR_NORMAL, 0xff00ff00);
			mTips = intent.getStringExtra(EXTRA_KEY_TIPS);
			mShowClose = intent.getBooleanExtra(EXTRA_KEY_SHOW_CLOSE, false);
			tipFontSize = intent.getIntExtra(EXTRA_KEY_TIPS_FONT_SIZE, 16);
			tipFontColor = intent.getIntExtra(EXTRA_KEY_TIPS_FONT_COLOR, tipFontColor);
			boolAllScreen = intent.getBooleanExtra(EXTRA_KEY_BOOL_ALL_SCREEN, true);
		}

		// Only ORIENTATION_VERTICAL changes anything; any other value, or none, keeps the large
		// window.
		if(orientation != null) {
			if (orientation.equals(ORIENTATION_VERTICAL)) {
				mSmallCardRectMode = true;
			}
		}

		mPreview = new PreviewView(this);
		float density = getResources().getDisplayMetrics().density;

		RelativeLayout rootView = new RelativeLayout(this);
		rootView.setBackgroundColor(0xaa666666);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootView.addView(mPreview, params);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params2.bottomMargin = (int) (50 * density);
		setContentView(rootView);
		mRootView = rootView;
		// Takes the first back-facing camera; with none, defaultCameraId stays 0.
		numberOfCameras = Camera.getNumberOfCameras();
		CameraInfo cameraInfo = new CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
				defaultCameraId = i;
				break;
			}
		}
		// Creates a "bcs" directory on external storage. The result of mkdir is ignored, so an
		// existing directory or a failure goes unreported.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		File file = new File(path + "/" + "bcs");
		file.mkdir();
		mPreview.setOnClickListener(new PreviewClickListener(this));
	}

	public void closePreviewUI() {
	}

	/**
	 * Re-arms the single-frame callback, so the next frame arrives only after the detector has
	 * finished the previous one. It is skipped while finishing, or once onPause has cleared
	 * mCamera.
	 */
	private void resumePreviewCallback() {
		final Camera camera = mCamera;
		if (camera != null && !isFinishing()) {
			try {
				camera.setOneShotPreviewCallback(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// mCamera is cleared before release so resumePreviewCallback, called from the detector
		// thread, stops using it. mPreview.camera is cleared so the surface callbacks skip the
		// released camera.
		if (mCamera != null) {
			final Camera camera = mCamera;
			mCamera = null;
			try {
				camera.setOneShotPreviewCallback(null);
				mPreview.camera = null;
				if (mPreview.camera != null) {
					try {
						Camera.Parameters parameters = mPreview.camera.getParameters();
						List<Size> sizes = parameters.getSupportedPreviewSizes();
						mPreview.supportedPreviewSizes = sizes;
						mPreview.requestLayout();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				camera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * DetectThread reads eight values from a non-null result as four x,y corners in the frame's
	 * own coordinates, and treats null as no card. Here the result is always null, so no border is
	 * ever found unless a subclass overrides this.
	 */
	public int[] detectBorder(byte[] data, int width, int height, int left, int top, int right, int bottom) {
		return null;
	}

	/**
	 * A result above 0 stops DetectThread; here the result is always 0.
	 */
	public int recognizeCard(byte[] data, int width, int height) {
		return 0;
	}

	/**
	 * Only TYPE_BANKCARD sets the bank-card flag; any other value clears it.
	 */
	public void setCardType(int type) {
		mPreviewForBankCard = type == TYPE_BANKCARD;
	}

	/**
	 * Background worker fed by onPreviewFrame through a one-slot queue. It handles the newest
	 * frame and re-arms the preview callback, until it gets the quit signal, recognizeCard reports
	 * success, or an exception ends the loop.
	 */
	class DetectThread extends Thread {
		public int previewWidth;
		public int previewHeight;
		/**
		 * Capacity one: addFrame drops any frame still waiting, so the detector always works on
		 * the latest one.
		 */
		public ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<byte[]>(1);
		/**
		 * Counts consecutive frames that passed isBorderStable; a failing frame resets it to 0.
		 */
		public int matchCount = 0;

		@Override
		public void run() {
			try {
				float ratio = 0.618f;
				float top = -1;
				float left = -1;
				float bottom = -1;
				float right = -1;
				while (true) {
					byte[] data = frameQueue.take();
					// a one-byte frame is the quit signal
					if (data.length == 1) {
						break;
					}
					// The window is computed once, from the first frame's size, in portrait
					// coordinates with x across previewHeight and y along previewWidth. Later size
					// changes do not recompute it.
					if (top < 0) {
						float lr = 0.125f;

						if (mSmallCardRectMode) {
							lr = 0.05f;
							top = previewHeight * lr;
							right = previewHeight - top;
							left = (previewWidth - (right - top) * ratio) / 2;
							bottom = previewWidth - left;
						} else {
							// Example for 1920×1080 frames, large window: top 135 and right 945
							// form the x range, and left ≈ 304.6 and bottom ≈ 1615.4 the y range,
							// the same proportions OverlayView uses on screen.
							top = previewHeight * lr;
							right = previewHeight - top;
							left = (previewWidth - (right - top) / ratio) / 2;
							bottom = previewWidth - left;
						}
					}
					Log.e(TAG, "XXXXXXX " + previewWidth + ", " + previewHeight + "- [ " + left + ", " + (previewHeight - right) + ", " + bottom + ", " + (previewHeight - top) + "]");
					long start = System.currentTimeMillis();
					// The window is passed in sensor coordinates: x from left to bottom, y from
					// previewHeight−right to previewHeight−top. For the example that is (304,
					// 135)–(1615, 945).
					int[] ret = detectBorder(data, previewWidth, previewHeight, (int) left, (int) (previewHeight - right), (int) bottom, (int) (previewHeight - top));
					long end = System.currentTimeMillis();
					Log.e(TAG, "DetectCard retXX " + ret + "  " + (end - start) + "           " + Arrays.toString(ret));

					if (ret != null) {
						// Rotates each corner 90° into portrait coordinates, so (x, y) becomes
						// (previewHeight − y, x); for example (304, 135) becomes (945, 304). The
						// array is changed in place and then shared with the overlay.
						for (int i = 0; i < 4; i++) {
							int _x = ret[i * 2];
							int _y = ret[i * 2 + 1];
							ret[i * 2] = previewHeight - _y;
							ret[i * 2 + 1] = _x;
						}
						// isBorderStable takes the window's x-left, y-top, x-right and y-bottom,
						// in that order.
						boolean matched = isBorderStable((int) top, (int) left, (int) right, (int) bottom, ret);
						mPreview.overlay.points = ret;
						mPreview.overlay.matched = matched;
						mPreview.overlay.postInvalidate();
						// Recognition runs only on frames whose border matched. A positive result
						// breaks the loop without re-arming the callback, so no more frames
						// arrive.
						if (matched) {
							int recogRet = recognizeCard(data, previewWidth, previewHeight);
							if (recogRet > 0) {
								break;
							}
						}
					} else {
						// With no border, the overlay's points and match color are cleared.
						mPreview.overlay.points = null;
						mPreview.overlay.matched = false;
						mPreview.overlay.postInvalidate();
					}
					resumePreviewCallback();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Pushes the one-byte sentinel; w of −1 leaves the stored dimensions untouched.
		 */
		public void quit() {
			addFrame(new byte[]{0}, -1, -1);
		}

		public void addFrame(byte[] data, int w, int h) {
			Log.e(TAG, "xxx adddetect " + w + " " + h);
			// Dimensions are stored only for real frames (w > 0).
			if (w > 0) {
				previewWidth = w;
				previewHeight = h;
			}
			if (frameQueue.size() >= 1) {
				frameQueue.clear();
			}
			frameQueue.add(data);
		}

		/**
		 * Counts corners lying within 60 pixels, on both axes, of the matching window corner:
		 * ret[6..7] against top-left, ret[0..1] top-right, ret[2..3] bottom-right, ret[4..5]
		 * bottom-left. For the window 135,304,945,1615 and corners
		 * (950,310),(940,1600),(140,1620),(300,300), the first three match and the last misses by
		 * 165, so 3 > 2 passes.
		 */
		public boolean isBorderStable(int sx, int sy, int bw, int bh, int[] ret) {
			int matched = 0;
			matched += Math.abs(sx - ret[6]) < 60 && Math.abs(sy - ret[7]) < 60 ? 1 : 0;
			matched += Math.abs(bw - ret[0]) < 60 && Math.abs(sy - ret[1]) < 60 ? 1 : 0;
			matched += Math.abs(bw - ret[2]) < 60 && Math.abs(bh - ret[3]) < 60 ? 1 : 0;
			matched += Math.abs(sx - ret[4]) < 60 && Math.abs(bh - ret[5]) < 60 ? 1 : 0;
			Log.e(TAG, "inside " + Arrays.toString(ret) + " <>" + sx + ", " + sy + ", " + bw + ", " + bh + "           " + matched);
			// A passing frame increments matchCount, and with the threshold of 1 a single passing
			// frame is enough to return true; a failing frame resets the count.
			if (matched > 2) {
				matchCount++;
				if (matchCount >= 1) {
					return true;
				}
			} else {
				matchCount = 0;
			}
			return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The detector gets its quit sentinel, and any pending message 100 is removed from
		// mHandler.
		if (mDetectThread != null) {
			mDetectThread.quit();
		}
		mHandler.removeMessages(100);
	}

	/**
	 * Computes the display rotation for a back-facing camera as (sensor orientation − screen
	 * rotation + 360) % 360. Sensor 90 with ROTATION_0 gives 90; sensor 270 with ROTATION_90 gives
	 * 180.
	 */
	public void setDisplayOrientation() {
		CameraInfo cameraInfo = new CameraInfo();
		Camera.getCameraInfo(defaultCameraId, cameraInfo);

		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		int result = (cameraInfo.orientation - degrees + 360) % 360;
		try {
			mCamera.setDisplayOrientation(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// A camera that is missing or in use throws a RuntimeException; the failure dialog is
			// shown and the rest of onResume is skipped.
			mCamera = Camera.open(defaultCameraId);
			updatePreviewUI(mRootView, mCamera);
		} catch (RuntimeException e) {
			e.printStackTrace();
			showFailedDialogAndFinish();
			return;
		}

		cameraCurrentlyLocked = defaultCameraId;
		// Handing the camera and its supported sizes to the preview, then requesting layout, lets
		// onMeasure choose previewSize before surfaceChanged needs it.
		PreviewView previewView = mPreview;
		previewView.camera = mCamera;
		if (previewView.camera != null) {
			try {
				Camera.Parameters parameters = previewView.camera.getParameters();
				List<Size> sizes = parameters.getSupportedPreviewSizes();
				previewView.supportedPreviewSizes = sizes;
				previewView.requestLayout();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setDisplayOrientation();

		try {
			// Asks for the first frame; each later frame is requested by resumePreviewCallback
			// after processing.
			mCamera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On later resumes the surface already exists, so it is bound and configured here, and
		// message 100 is posted again after 100 ms, as it is on the first frame.
		if (mNeedInitCameraInResume) {
			mPreview.surfaceCreated(mPreview.holder);
			mPreview.surfaceChanged(mPreview.holder, 0, mPreview.surfaceView.getWidth(), mPreview.surfaceView.getHeight());
			mHandler.sendEmptyMessageDelayed(100, 100);
		}
		mNeedInitCameraInResume = true;
	}

	public Handler mHandler = new ScanHandler(this);

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The parameters are read on every frame to get the size that matches data.
		Size previewSize = camera.getParameters().getPreviewSize();
		// The detector thread starts on the first frame, and message 100 is scheduled 100 ms
		// later. Both happen once, since mDetectThread is never cleared.
		if (mDetectThread == null) {
			mDetectThread = new DetectThread();
			mDetectThread.start();
			mHandler.sendEmptyMessageDelayed(100, 100);
		}
		mDetectThread.addFrame(data, previewSize.width, previewSize.height);
	}


	/**
	 * A null list gives false; otherwise the value must equal one of the listed strings.
	 */
	public boolean isSupported(String value, List<String> supported) {
		return supported == null ? false : supported.indexOf(value) >= 0;
	}

	/**
	 * Switches to torch only if the camera lists flash modes, torch is among them and it is not
	 * already on; setParameters is called only when the mode changes.
	 */
	public static void turnLightOn(Camera mCamera) {
		if (mCamera == null) {
			return;
		}
		Camera.Parameters parameters = mCamera.getParameters();
		if (parameters == null) {
			return;
		}
		List<String> flashModes = parameters.getSupportedFlashModes();
		// Check if camera flash exists
		if (flashModes == null) {
			return;
		}
		String flashMode = parameters.getFlashMode();
		if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
			// Turn on the flash
			if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(parameters);
			}
		}
	}

	/**
	 * Mirrors turnLightOn for FLASH_MODE_OFF, and logs instead when off is not offered.
	 */
	public static void turnLightOff(Camera mCamera) {
		if (mCamera == null) {
			return;
		}
		Camera.Parameters parameters = mCamera.getParameters();
		if (parameters == null) {
			return;
		}
		List<String> flashModes = parameters.getSupportedFlashModes();
		String flashMode = parameters.getFlashMode();
		// Check if camera flash exists
		if (flashModes == null) {
			return;
		}
		if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
			// Turn off the flash
			if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(parameters);
			} else {
				Log.d("turnLightOff", "FLASH_MODE_OFF not supported");
			}
		}
	}

	/**
	 * Converts NV21 to a Bitmap by compressing it to JPEG at quality 80 and decoding that, so the
	 * result is lossy. With a quad, it crops to the bounding box of the four x,y points and
	 * applies rotate degrees, plus 90 more in small-window mode.
	 */
	public Bitmap yuv2rgba(byte[] input, int width, int height, int[] quad, int rotate) {
		try {
			YuvImage image = new YuvImage(
					input,
					ImageFormat.NV21, width, height, null);
			ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
			image.compressToJpeg(new Rect(0, 0, width, height), 80, outputstream);
			Bitmap bitmap = BitmapFactory.decodeByteArray(outputstream.toByteArray(), 0, outputstream.size());
			if (quad == null) {
				return bitmap;
			}
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);
			if (mSmallCardRectMode) {
				matrix.postRotate(90);
			}
			// Bounding-box example: the quad (100,50),(500,60),(490,300),(110,290) gives x
			// 100..500 and y 50..300, a 400×250 crop before rotation.
			int maxX = 0;
			int minX = Integer.MAX_VALUE;
			int maxY = 0;
			int minY = Integer.MAX_VALUE;
			for (int i = 0; i < 4; i++) {
				if (minX > quad[i * 2]) {
					minX = quad[i * 2];
				}
				if (maxX < quad[i * 2]) {
					maxX = quad[i * 2];
				}
				if (minY > quad[i * 2 + 1]) {
					minY = quad[i * 2 + 1];
				}
				if (maxY < quad[i * 2 + 1]) {
					maxY = quad[i * 2 + 1];
				}
			}

			// Crop coordinates are in the decoded bitmap's unrotated width×height. A box outside
			// it makes createBitmap throw, and the catch returns null; the matrix applies only to
			// the cropped region.
			Bitmap ret = Bitmap.createBitmap(bitmap, minX, minY, maxX - minX, maxY - minY, matrix, false);
			bitmap.recycle();
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
