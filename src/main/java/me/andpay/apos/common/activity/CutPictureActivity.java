/*
 * Lets the user crop a picture passed in the launching Intent's "image" extra, optionally rotating
 * it in 90-degree steps, and writes the crop to a JPEG on external storage. doCreate resolves the
 * Uri to a file path, decodes a down-sampled preview into NewTakeCameraView and records the screen
 * size. Rotation clicks rotate the preview and count quarter turns in rotateNum. The save click
 * maps the view's cut rectangle onto a freshly decoded, equally rotated bitmap, crops it and
 * reports the outcome through setResult. preview_bitmap is shared by these steps and released in
 * onDestroy.
 */
package me.andpay.apos.common.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

import me.andpay.apos.R;
import me.andpay.apos.cmview.NewTakeCameraView;
import me.andpay.apos.common.manager.ImagesManager;
import me.andpay.apos.common.util.HardWareUtil;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.timobileframework.util.FileUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.com_cut_picture_layout)
public class CutPictureActivity extends AposBaseActivity {

	@InjectView(R.id.cutpicture)
	private ImageView imgSave;

	@InjectView(R.id.quit)
	private ImageView imgCancel;

	@InjectView(R.id.action)
	private ImageView btnAction;

	@InjectView(R.id.newtakecameraview)
	private NewTakeCameraView newTakeCameraView;

	@InjectView(R.id.cut_tips)
	private TextView cut_tips;

	public static final String PICTURE_SCHEME = "picture";
	public String cutPictureType;

	private Context context = this;
	private String imgPath = "";

	/**
	 * Holds the shorter screen side first and the longer second, so the crop math in savePicture
	 * treats the screen as portrait even when the device reports landscape.
	 */
	private int[] ScreenScale; // 屏幕分辨率 [0]wid,[1]hei
	/**
	 * Quarter turns applied to the preview so far; savePicture replays rotateNum * 90 degrees on
	 * the full decode so that the cut rectangle lines up with what the user saw.
	 */
	private int rotateNum = 0;

	/**
	 * resource base info
	 */
	private Uri uri;

	/**
	 * bitmap
	 */
	private Bitmap preview_bitmap;

	@Override
	protected void doCreate(Bundle savedInstanceState) {

		super.doCreate(savedInstanceState);

		initData();
		highlightCutTips();
		setListeners();
		context = this;

		// 设置屏幕分辨率
		if (HardWareUtil.getScreenWidth(context) < HardWareUtil
				.getScreenHeight(context)) {
			ScreenScale = new int[] { HardWareUtil.getScreenWidth(this),
					HardWareUtil.getScreenHeight(this) };
		} else {
			ScreenScale = new int[] { HardWareUtil.getScreenHeight(this),
					HardWareUtil.getScreenWidth(this) };
		}

	}

	private void highlightCutTips(){
		if("photoChanllenge".equals(cutPictureType)) {
			SpannableStringBuilder ssb = new SpannableStringBuilder("上下移动方框\n确保【银行卡正面】都在方框内");
			// Offsets 9 to 16 cover the bracketed phrase including both brackets, so they must be
			// recounted if the tip text changes.
			ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2e86ca")), 9, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			cut_tips.setText(ssb);
		}else if ("goodsEditTakePhoto".equals(cutPictureType)) {
			cut_tips.setText("移动方框以裁减图片");
		}
	}

	private void setListeners() {

		imgSave.setOnClickListener(btnSaveClick);
		imgCancel.setOnClickListener(btnCancelClick);
		btnAction.setOnClickListener(btnActionClick);

	}

	private void initData() {

		Bundle b = this.getIntent().getExtras();
		cutPictureType = b.getString("cutPictureType");
		uri = (Uri) b.getParcelable("image");

		// Any failure while resolving or decoding the image closes the activity without setting a
		// result.
		try {

			// The "picture" and "file" schemes carry a plain path; on API 19 and above other Uris
			// are resolved by HardWareUtil.getPath; older devices query the content provider
			// directly.
			if (PICTURE_SCHEME.equals(uri.getScheme())
					|| "file".equals(uri.getScheme())) {
				imgPath = uri.getPath();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // api >= 19
				imgPath = HardWareUtil.getPath(context, uri);
			} else {

				if (uri.toString().contains("content")) {
					Cursor cursor = this.getContentResolver().query(uri, null,
							null, null, null);
					try {
						cursor.moveToFirst();
						// Only the first row is read, and column index 1 of the query result is
						// taken as the file path.
						imgPath = cursor.getString(1);
					} finally {
						cursor.close();
					}
				} else {
					finish();
					return;
				}
			}

			// A path that does not exist as given is retried URL-decoded, for example "%20"
			// becomes a space.
			if (!FileUtil.isFileExist(imgPath))
				imgPath = urlDecode(imgPath);

			UpdateDrawable();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}

	// url解码
	public static String urlDecode(String s) {
		// Null or empty input returns "" so URLDecoder never receives null.
		if (s == null || "".equals(s)) {
			return "";
		}
		return URLDecoder.decode(s);
	}

	private void UpdateDrawable() {

		// savePicture decodes with the same sample factor, so the preview and the saved crop start
		// from equally scaled images.
		int sample = ImagesManager.getSample(imgPath);

		preview_bitmap = ImagesManager.decodeFile(imgPath, sample);

		newTakeCameraView.setBitmap(preview_bitmap);
	}

	/**
	 * Writes a JPEG at quality 100. A null bitmap writes nothing, and exceptions are printed,
	 * never rethrown. A failed write deletes the file, so callers can check that it exists.
	 */
	public void CompressBitmap(Bitmap bitmap, File file) {
		// 将图片以JPEG格式写入文件

		if (bitmap != null) {
			BufferedOutputStream bos = null;
			boolean written = false;
			try {
				bos = new BufferedOutputStream(
						new FileOutputStream(file));

				written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} catch (Exception e) {
				written = false;
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (Exception e) {
						written = false;
						e.printStackTrace();
					}
				}
			}
			if (!written) {
				file.delete();
			}

		}
	}

	// 保存图片
	private void savePicture() {
		if (newTakeCameraView == null) {
			return;
		}
		try {
			Rect cutRect = newTakeCameraView.getCutRect();
			// Height of the image when fitted to the screen width. Example: screen 1080x1920 and
			// bitmap 3000x4000 give 1080*4000/3000 = 1440, so the image occupies the band from y =
			// 240 to y = 1680.
			int screenScale = (int) (((double) ScreenScale[0] * preview_bitmap
					.getHeight()) / preview_bitmap.getWidth());

			if (cutRect.left < 0) {
				cutRect.left = 0;
			}
			if (cutRect.left > ScreenScale[0]) {
				cutRect.left = ScreenScale[0];
			}
			if (cutRect.right < 0) {
				cutRect.right = 0;
			}
			if (cutRect.right > ScreenScale[0]) {
				cutRect.right = ScreenScale[0];
			}
			// Clamps top and bottom into that vertically centred band, just as left and right are
			// clamped to 0..screen width.
			if (cutRect.top < (ScreenScale[1] - screenScale) / 2) {
				cutRect.top = (ScreenScale[1] - screenScale) / 2;
			}
			if (cutRect.top > (ScreenScale[1] + screenScale) / 2) {
				cutRect.top = (ScreenScale[1] + screenScale) / 2;
			}
			if (cutRect.bottom < (ScreenScale[1] - screenScale) / 2) {
				cutRect.bottom = (ScreenScale[1] - screenScale) / 2;
			}
			if (cutRect.bottom > (ScreenScale[1] + screenScale) / 2) {
				cutRect.bottom = (ScreenScale[1] + screenScale) / 2;
			}

			// 验证选择区域
			if ((cutRect.width() <= 0) || (cutRect.height() <= 0)
					|| !(cutRect.top < (ScreenScale[1] + screenScale) / 2)
					|| !(cutRect.bottom > (ScreenScale[1] - screenScale) / 2)) {

				// A rectangle with no area or lying wholly outside the band gets an alert, and the
				// activity stays open for another try.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("请选择有效区域！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.show();

			} else {

				// 按分辨率缩放
				int sample = ImagesManager.getSample(imgPath);
				Bitmap bitmap = ImagesManager.decodeFile(imgPath, sample);

				// The full decode is rotated to match the preview before any coordinates are
				// mapped; the unrotated bitmap is recycled at once.
				if (rotateNum > 0) {
					Bitmap bmp = ImagesManager.Rotate(bitmap, rotateNum * 90);
					if (bitmap != null) {
						bitmap.recycle();
					}
					bitmap = bmp;
				}

				int imgWid = bitmap.getWidth();
				int imgHei = bitmap.getHeight();
				// Screen-to-bitmap factors. With the 1080/1440 example and a 1500x2000 decode,
				// wScale is about 1.389 and hScale is about 1.389.
				double wScale = imgWid * 1.0 / ScreenScale[0];
				double hScale = imgHei * 1.0 / screenScale;

				int x = (int) (cutRect.left * wScale);
				// Coordinates are shifted by the band's top before scaling, so top = 540 maps to
				// (540 - 240) * 1.389, which is 416 pixels.
				int y = (int) ((cutRect.top - (ScreenScale[1] - screenScale) / 2) * hScale);
				int x1 = (int) (cutRect.right * wScale);
				int y1 = (int) ((cutRect.bottom - (ScreenScale[1] - screenScale) / 2) * hScale);

				int w = x1 - x;
				int h = y1 - y;
				if ((w <= 0) || (h <= 0)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle("请选择有效区域！");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					builder.show();
				} else {
					Bitmap bmp = Bitmap.createBitmap(bitmap, x, y, w, h);
					Intent intent;
					boolean saved;

					// Goods photos get a unique file under hefu/goods, and its path is returned in
					// the "goodsImgPath" extra.
					if ("goodsEditTakePhoto".equals(cutPictureType)){
						File hefu = new File(FileUtil.getExtDir()
								+ "/hefu/");
						if (!hefu.exists()) {
							hefu.mkdirs();
						}
						File goods = new File(FileUtil.getExtDir()
								+ "/hefu/goods/");
						if (!goods.exists()) {
							goods.mkdirs();
						}
						File f = new File(FileUtil.getExtDir()
								+ "/hefu/goods/" + UUIDUtil.getUUID() + ".jpg");
						try {
							CompressBitmap(bmp, f);
						} catch (Exception e) {
							e.getMessage();
						}
						saved = f.exists();

						intent = new Intent();
						intent.putExtra("goodsImgPath", f.getPath());
					}else{
						// All other types overwrite a single fixed file and return no Intent, so
						// callers read hefu/temp.jpg directly.
						File f = new File(FileUtil.getExtDir() + "/hefu/temp.jpg");
						try {
							CompressBitmap(bmp, f);
						} catch (Exception e) {
							e.getMessage();
						}
						saved = f.exists();
						intent = null;
					}

					bmp.recycle();
					// RESULT_OK only when the JPEG file exists after the write, which
					// CompressBitmap ensures by deleting it on failure.
					setResult(saved ? RESULT_OK : RESULT_CANCELED, intent);
					finish();
				}

				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 保存图片事件
	public final View.OnClickListener btnSaveClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.cutpicture:
					savePicture();
					break;
			}


		}
	};

	// 旋转90度
	public final View.OnClickListener btnActionClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Rotates the preview only; the count lets savePicture apply the same turn to the full
			// image.
			rotateNum = rotateNum + 1;
			Bitmap bm = ImagesManager.Rotate(preview_bitmap, 90);
			if (preview_bitmap != null) {
				preview_bitmap.recycle();
			}

			preview_bitmap = bm;
			newTakeCameraView.setBitmap(preview_bitmap);
			newTakeCameraView.invalidate();
		}
	};

	// 取消事件
	public final View.OnClickListener btnCancelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setResult(RESULT_CANCELED);
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		try {
			if (preview_bitmap != null && !preview_bitmap.isRecycled()) {
				preview_bitmap.recycle();
				preview_bitmap = null;
			}

		} catch (Exception ex) {
		}
		super.onDestroy();
	}
}
