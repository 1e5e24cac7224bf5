/*
 * Photo-challenge channel backed by the system camera; opening it only asks the activity for
 * camera permission. A capture result must be set through setCameraChannelResult before
 * saveChannelResultInfo, which reads the photo's pixel size from the file and records the album
 * flag. processAndSaveChannelFiles then loads a downscaled copy through the Fresco pipeline on a
 * worker thread and saves it under a UUID-based .jpg name. It hands that file's URI to the
 * activity on the UI thread. uploadChannelFiles sends the processed path, and deleteFilesCache
 * removes both files.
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

import me.andpay.apos.common.util.ImageUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.FileUtil;

/**
 * <p>描述：系统拍照通道</p>
 */
public class SystemCameraChannel implements PhotoChallengeChannel {

    private PhotoChallengeActivity activity;
    //本次拍照信息
    private CameraChannelResult cameraResultInfo;

    public SystemCameraChannel(PhotoChallengeActivity challengeActivity) {
        this.activity = challengeActivity;
    }

    @Override
    public void openChannel(String channelName) {
        //请求摄像头使用权限
        activity.requestCameraPermission();
    }


    @Override
    public void saveChannelResultInfo(Intent saveChannelInfoSource) {
        //先删除通道中已处理的照片文件
        deletePhotoFile(cameraResultInfo.getProcessedPhotoPath());

        // The width and height feed getResizeOptions later. BitmapFactory leaves them at -1 when
        // the file cannot be decoded, which makes that method return null.
        int[] photoArray = getPictureSize(cameraResultInfo.getPhotoPath());

        //保存拍照信息
        cameraResultInfo.setPhotoWidth(photoArray[0]);
        cameraResultInfo.setPhotoHeight(photoArray[1]);

        // The album flag defaults to "0" and is overridden only when the source intent carries
        // useAlbum, so isAlbum is always present.
        String useAlbum="0";
        if (saveChannelInfoSource!=null && saveChannelInfoSource.hasExtra("useAlbum"))
            useAlbum=saveChannelInfoSource.getStringExtra("useAlbum");
        //转换拍照结果参数
        Map<String, String> takePhotoParas = new HashMap<>();
        takePhotoParas.put("isAlbum", useAlbum);

        //保存本次拍照的结果参数
        activity.addChannelParameters(takePhotoParas);
    }

    @Override
    public void processAndSaveChannelFiles(boolean deleteSourceFile, String cameraChannelImplName) {
        //开始显示进度对话框
        ProcessDialogUtil.showSafeDialog(activity);
        Uri cacheUri =(new Uri.Builder()).scheme("file").path(cameraResultInfo.getPhotoPath()).build();

        // Resize options come from the dimensions stored by saveChannelResultInfo, so that call
        // must run first. If the dimensions are unknown, no resize is requested.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(cacheUri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(getResizeOptions(cameraResultInfo.getPhotoWidth(), cameraResultInfo.getPhotoHeight()))
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, new Object());

        // Subscriber callbacks run on this executor rather than the main thread, so UI work is
        // posted back with runOnUiThread.
        ExecutorService executorService = Executors.newCachedThreadPool();
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                // Each processed copy gets a fresh UUID-based name. The previous copy is removed
                // separately, by saveChannelResultInfo or deleteFilesCache.
                String fileName = FileUtil.getMyUUID() + ".jpg";
                final String trimFile = FileUtil.bitMapSaveFile(bitmap, activity.getApplicationContext(), fileName);

                // Stored before the UI callback is posted, so uploadChannelFiles and
                // deleteFilesCache see the new path.
                cameraResultInfo.setProcessedPhotoPath(trimFile);

                //回到主线程关闭处理框并显示图片
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //处理框消失
                        ProcessDialogUtil.closeDialog();
                        //回调显示
                        Uri croppedUri =(new Uri.Builder()).scheme("file").path(trimFile).build();
                        activity.onShowProcessedPhoto(croppedUri);
                    }
                });

            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure, only the dialog closes; the processed path keeps its previous value,
                // and no photo is shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //处理框消失
                        ProcessDialogUtil.closeDialog();
                    }
                });
            }
        }, executorService);
    }

    @Override
    public void uploadChannelFiles() {
        Map<String, String> otherParas=new HashMap<>();
        // Uploads the processed copy, not the original capture.
        otherParas.put("paraPhotoPath",cameraResultInfo.getProcessedPhotoPath());

        activity.uploadPhotoFile(otherParas);
    }

    @Override
    public void deleteFilesCache() {
        // Nothing is deleted until a capture result has been set.
        if (cameraResultInfo!=null){
            deletePhotoFile(cameraResultInfo.getPhotoPath());
            deletePhotoFile(cameraResultInfo.getProcessedPhotoPath());
        }
    }

    @Override
    public CameraChannelResult getCameraChannelResult() {
        return cameraResultInfo;
    }

    @Override
    public void setCameraChannelResult(CameraChannelResult cameraChannelResult) {
        // Any result type is accepted and replaces the current one, including null.
        this.cameraResultInfo = cameraChannelResult;
    }

    /**
     * 获得图片大小
     */
    private int[] getPictureSize(String path) {
        File cameraFile = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight, without
        // allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cameraFile.getAbsolutePath(), options);
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        int[] picArray = new int[]{picWidth, picHeight};
        return picArray;
    }

    /**
     * Caps the longer side at 1600 and keeps the aspect ratio with integer division. For example,
     * 3200x2400 becomes 1600x1200, 2000x4000 becomes 800x1600, and 1200x900 is unchanged. A
     * non-positive size returns null, which requests no resize.
     */
    private ResizeOptions getResizeOptions(int photoWidth, int photoHeight) {
        if (photoWidth <= 0 || photoHeight <= 0) {
            return null;
        }
        int capWidth=1600;
        if (photoWidth >= photoHeight) {
            if (photoWidth <= capWidth) {
                return new ResizeOptions(photoWidth, photoHeight);
            } else {
                return new ResizeOptions(capWidth, photoHeight * capWidth / photoWidth);
            }

        } else {
            if (photoHeight <= capWidth) {
                return new ResizeOptions(photoWidth, photoHeight);
            } else {
                return new ResizeOptions(photoWidth * capWidth / photoHeight, capWidth);
            }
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
