/*
 * Photo-challenge channel that captures a bank card through the OCR scan screen. It turns the
 * returned photo info into card parameters, a resized copy of the photo and an upload request.
 * openChannel launches the scan activity with request code 3. saveChannelResultInfo stores the
 * ChallengePhotoInfo that processAndSaveChannelFiles, uploadChannelFiles and deleteFilesCache all
 * read, so it must run before them unless the info was restored through setCameraChannelResult.
 * Image processing runs on a worker executor, and results return to the activity on the UI thread.
 */
package me.andpay.apos.tcm.channel;

import android.content.Intent;
import android.graphics.Bitmap;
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

import me.andpay.ac.term.api.rcs.RcsParaNames;
import me.andpay.apos.common.util.ImageUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.apos.tcm.model.ChallengePhotoInfo;
import me.andpay.apos.tcm.model.ChallengeStep;
import me.andpay.mobile.ocr.model.OCRConfiguration;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

public class OcrScanningChannel implements PhotoChallengeChannel {

    private PhotoChallengeActivity activity;
    /**
     * Photo info from the last scan result or restore; it is null until one arrives.
     */
    private ChallengePhotoInfo challengePhotoInfo;

    public OcrScanningChannel(PhotoChallengeActivity challengeActivity) {
        this.activity = challengeActivity;
    }

    @Override
    public void openChannel(String channelName) {
        //跳转到扫描页面
        Intent photoIntent=new Intent(activity, ScanBankCardActivity.class);
        OCRConfiguration configuration=null;
        // The tunnel key clg_cardHolderHandCardImage gets its own OCR configuration and the
        // STEP_MODIFY_HANDLE_CARD step. Every other key uses the challenge configuration and
        // STEP_CHALLENGE.
        if ("clg_cardHolderHandCardImage".equals(activity.getPhotoChallengeModel().getTunnelKey())){
            configuration= OCRConfigurationUtil.getChallengeBankCardConfiguration();
            photoIntent.putExtra("challengeStep", ChallengeStep.STEP_MODIFY_HANDLE_CARD.name());
        }else {
            configuration=OCRConfigurationUtil.getChallengeBankCardOCRConfiguration();
            photoIntent.putExtra("challengeStep", ChallengeStep.STEP_CHALLENGE.name());
        }
        // The configuration is passed as a serialized string extra. If the util returns null, the
        // scan screen gets no configuration extra at all.
        if (configuration != null) {
            photoIntent.putExtra("ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString(configuration));
        }
        // Request code 3 identifies this scan's result when it comes back to the activity.
        activity.startActivityForResult(photoIntent, 3);
    }


    @Override
    public void saveChannelResultInfo(Intent data) {
        //先删除已经在通道中保存的文件数据
        deleteFilesCache();

        // Without a photoInfo extra, the previously stored info is kept, and the card fields below
        // are read from it.
        if (data.hasExtra("photoInfo")){
            String encodedChallengePhotoInfo = data.getStringExtra("photoInfo");
            challengePhotoInfo = JacksonSerializer.newPrettySerializer().deserialize(ChallengePhotoInfo.class, encodedChallengePhotoInfo);
        }
        //转换拍照结果参数
        Map<String, String> takePhotoParas = new HashMap<>();
        // Card number and holder name come from the OCR bank card result, keyed by the
        // RcsParaNames constants.
        takePhotoParas.put(RcsParaNames.OCR_CARD_NO, challengePhotoInfo.getBankcardResult().getCardNumber());
        takePhotoParas.put(RcsParaNames.OCR_CARD_HOLDER_NAME, challengePhotoInfo.getBankcardResult().getCardHoldername());

        // isAlbum is added only when the result carries useAlbum; unlike the system camera
        // channel, there is no default value.
        if (data != null && data.hasExtra("useAlbum")) {
            takePhotoParas.put("isAlbum", data.getStringExtra("useAlbum"));
        }
        //保存本次拍照的结果参数
        activity.addChannelParameters(takePhotoParas);
    }

    @Override
    public void processAndSaveChannelFiles(boolean isSucess, String message) {
        // The dialog opened here is closed on the UI thread by both the success and the failure
        // callback.
        ProcessDialogUtil.showSafeDialog(activity);

        // The photo path is wrapped in a file URI so the image pipeline loads it from local
        // storage.
        Uri cacheUri =(new Uri.Builder()).scheme("file").path(challengePhotoInfo.getPhotoPath()).build();
        int sampleSize = 1;
        // The bitmap from getCompressPhoto at sample size 1 supplies the width and height for the
        // resize options.
        Bitmap sampleBitmap = PhotoBitmapUtils.getCompressPhoto(sampleSize, challengePhotoInfo.getPhotoPath());
        // FULL_FETCH as the lowest permitted level lets the request go all the way to reading the
        // file, not just the caches.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(cacheUri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(getResizeOptions(sampleBitmap.getWidth(), sampleBitmap.getHeight()))
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, new Object());

        // Subscriber callbacks run on this executor rather than the main thread, so UI work is
        // posted back with runOnUiThread.
        ExecutorService executorService = Executors.newCachedThreadPool();
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                // The saved copy's path becomes the cut photo path, which uploadChannelFiles sends
                // and deleteFilesCache removes.
                final String cutFileUrl= PhotoBitmapUtils.savePhotoToSD(bitmap,activity);
                // The pipeline owns the bitmap and releases it itself.

                challengePhotoInfo.setCutPhotoPath(cutFileUrl);

               //回调主线程更新图片及关闭处理框
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProcessDialogUtil.closeDialog();
                        Uri cutPhotoUri =(new Uri.Builder()).scheme("file").path(cutFileUrl).build();
                        activity.onShowProcessedPhoto(cutPhotoUri);
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProcessDialogUtil.closeDialog();
                    }
                });
            }
        }, executorService);
    }

    @Override
    public void uploadChannelFiles() {
        // Sends the cut photo path, so it reflects whatever the last successful
        // processAndSaveChannelFiles stored.
        Map<String, String> otherParas=new HashMap<>();
        otherParas.put("paraPhotoPath",challengePhotoInfo.getCutPhotoPath());

        activity.uploadPhotoFile(otherParas);
    }

    @Override
    public void deleteFilesCache() {
        // Removes both the original and the cut photo; with no photo info, nothing happens.
        if (challengePhotoInfo!=null){
            deletePhotoFile(challengePhotoInfo.getPhotoPath());
            deletePhotoFile(challengePhotoInfo.getCutPhotoPath());
        }
    }

    @Override
    public CameraChannelResult getCameraChannelResult() {
        return challengePhotoInfo;
    }

    @Override
    public void setCameraChannelResult(CameraChannelResult cameraChannelResult) {
        // Results of any other type are ignored, leaving the current photo info in place.
        if (cameraChannelResult instanceof ChallengePhotoInfo){
            challengePhotoInfo = (ChallengePhotoInfo) cameraChannelResult;
        }

    }

    /**
     * Caps only the width at 800 and keeps the aspect ratio with integer division. For example,
     * 1600x1200 becomes 800x600, while a 700x2000 photo keeps its size.
     */
    private ResizeOptions getResizeOptions(int photoWidth, int photoHeight) {
        int capWidth = 800;
        if (photoWidth <= capWidth) {
            return new ResizeOptions(photoWidth, photoHeight);
        } else {
            return new ResizeOptions(capWidth, photoHeight * capWidth / photoWidth);
        }

    }

    //删除照片文件
    private void deletePhotoFile(String photoPath) {
        // Blank paths are skipped. Only existing files whose names pass ImageUtil.isImageFile are
        // deleted, and the delete result is not checked.
        if (StringUtil.isNotBlank(photoPath)) {
            File file = new File(photoPath);
            if (file.exists() && ImageUtil.isImageFile(file.getName())) {
                file.delete();
            }
        }
    }

}
