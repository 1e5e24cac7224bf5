/*
 * Sends the user to an ID card scanning screen, records the photo it returns, shrinks and saves a
 * copy through the Fresco image pipeline, and passes the saved copy's path to
 * PhotoChallengeActivity for display and upload. The calls share the result field, so their order
 * matters. saveChannelResultInfo builds a new result from the returned intent.
 * processAndSaveChannelFiles reads its photoPath and stores processedPhotoPath. uploadChannelFiles
 * sends processedPhotoPath, and deleteFilesCache removes both files.
 */
package me.andpay.apos.tcm.channel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ImageUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.constant.PhotoChallengeConstant;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.apos.tcm.model.ChallengePhotoInfo;
import me.andpay.mobile.ocr.model.OCRConfiguration;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

public class UserCameraChannel implements PhotoChallengeChannel {
	
	private PhotoChallengeActivity activity;
	private CameraChannelResult result;

	public UserCameraChannel(PhotoChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void openChannel(String templet) {
		Intent intent = new Intent(activity, ScanIDCardActivity.class);
		OCRConfiguration ocrConfiguration = null;
		// Only these two template names attach an OCR configuration; any other template opens the
		// scan screen without the extra.
		if ("clg_cardHolderIdCardFront".equals(templet)) {
			ocrConfiguration = OCRConfigurationUtil.getChallengeIDCardFrontConfiguration();
		}
		if ("clg_cardHolderIdCardBack".equals(templet)) {
			ocrConfiguration = OCRConfigurationUtil.getChallengeIDCardBackConfiguration();
		}
		if (ocrConfiguration != null) {
			intent.putExtra("ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString(ocrConfiguration));
		}
		activity.startActivityForResult(intent, 1);
	}

	@Override
	public void saveChannelResultInfo(Intent intent) {
		// Old files must go before the result is replaced on the next line, since their paths are
		// lost after that.
		deleteFilesCache();
		result = new CameraChannelResult();
		// Stays "0" when the intent carries no USE_ALBUM extra.
		String useAlbum = "0";
		if (intent.hasExtra("photoInfo")) {
			String scanInfo = intent.getStringExtra("photoInfo");
			ChallengePhotoInfo challengePhotoInfo = JacksonSerializer.newPrettySerializer().deserialize(ChallengePhotoInfo.class, scanInfo);
			result.setPhotoHeight(challengePhotoInfo.getPhotoHeight());
			result.setPhotoWidth(challengePhotoInfo.getPhotoWidth());
			result.setPhotoPath(challengePhotoInfo.getPhotoPath());
		}

		if (intent != null && intent.hasExtra(PhotoChallengeConstant.USE_ALBUM)) {
			useAlbum = intent.getStringExtra(PhotoChallengeConstant.USE_ALBUM);

			// 未返回宽度时从图片文件读取尺寸
			if (result.getPhotoWidth() <= 0 && StringUtil.isNotBlank(result.getPhotoPath())) {
				int[] sizes = getPictureSize(result.getPhotoPath());
				result.setPhotoWidth(sizes[0]);
				result.setPhotoHeight(sizes[1]);
			}
		}

		Map<String, String> parameters = new HashMap<>();
		parameters.put(PhotoChallengeConstant.IS_ALBUM, useAlbum);
		activity.addChannelParameters(parameters);
	}

	@Override
	public void processAndSaveChannelFiles(boolean needCompression, String templet) {
		// 判断系统拍照后图片是否已经被删除或失效
		Bitmap compressBitmap = PhotoBitmapUtils.getCompressPhoto(1, result.getPhotoPath());
		// A null bitmap returns before the progress dialog opens, so there is no dialog to close.
		if (compressBitmap == null) {
			ToastTools.centerToast(activity, "图片已失效，请重新选择");
			return ;
		}
		ProcessDialogUtil.showSafeDialog(activity);
		ImageRequest imageRequest = ImageRequestBuilder
				.newBuilderWithSource(
						new Uri.Builder().scheme("file").path(result.getPhotoPath()).build())
				.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
				.setResizeOptions(getResizeOptions(compressBitmap.getWidth(), compressBitmap.getHeight()))
				.build();
		DataSource<CloseableReference<CloseableImage>> dataSource =
				Fresco.getImagePipeline().fetchDecodedImage(imageRequest, new Object());
		ExecutorService executor = Executors.newCachedThreadPool();
		// The callbacks run on executor threads, so dialog and view work is posted with
		// runOnUiThread.
		dataSource.subscribe(new BaseBitmapDataSubscriber() {
			@Override
			protected void onNewResultImpl(final Bitmap bitmap) {
				final String cutFileUrl = PhotoBitmapUtils.savePhotoToSD(bitmap, activity);
				// The pipeline owns the bitmap and releases it itself.
				result.setProcessedPhotoPath(cutFileUrl);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ProcessDialogUtil.closeDialog();
						Uri uri = new Uri.Builder().scheme("file").path(cutFileUrl).build();
						activity.onShowProcessedPhoto(uri);
					}
				});
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ProcessDialogUtil.closeDialog();
						ToastTools.centerToast(activity, "图片已失效，请重新选择");
					}
				});
			}
		}, executor);
	}

	@Override
	public void uploadChannelFiles() {
		Map<String, String> parameterMap = new HashMap<>();
		// This is null if processing failed or has not finished.
		parameterMap.put("paraPhotoPath", result.getProcessedPhotoPath());
		activity.uploadPhotoFile(parameterMap);
	}

	@Override
	public void deleteFilesCache() {
		// Null before the first saveChannelResultInfo, when there is nothing to delete.
		if (result != null) {
			deletePhotoFile(result.getPhotoPath());
			deletePhotoFile(result.getProcessedPhotoPath());
		}
	}

	@Override
	public CameraChannelResult getCameraChannelResult() {
		return result;
	}

	@Override
	public void setCameraChannelResult(CameraChannelResult result) {
		this.result = result;
	}

	private int[] getPictureSize(String filepath){
		File file = new File(filepath);
		int[] result = new int[2];
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read and no pixels are allocated; if the file cannot be decoded,
		// Android leaves outWidth and outHeight at -1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		result[0] = options.outWidth;
		result[1] = options.outHeight;
		return result;
	}

	/**
	 * Caps the width at 800 and keeps the aspect ratio. For 1600x1200, height = 1200*800/1600 =
	 * 600 and width = 800. Multiplying before dividing keeps integer truncation to a single step.
	 */
	private ResizeOptions getResizeOptions(int width, int height) {
		if (width <= 800) {
			return new ResizeOptions(width, height);
		}
		height = height * 800 / width;
		width = 800;
		return new ResizeOptions(width, height);
	}

	private void deletePhotoFile(String photoPath) {
		if (StringUtil.isNotBlank(photoPath)) {
			File file = new File(photoPath);
			// Files whose names fail ImageUtil.isImageFile are left in place even when the path
			// exists.
			if (file.exists() && ImageUtil.isImageFile(file.getName())) {
				file.delete();
			}
		}
	}
}
