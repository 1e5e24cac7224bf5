/*
 * Compresses a photo to a JPEG of about 300 KB and uploads it as a multipart form to a URL built
 * from the attachment type and id, either asynchronously with a callback or blocking with a
 * boolean result. Both entry points first look for a compressed copy named from the original's
 * MD5; if it exists and is non-empty it is uploaded as is. Otherwise the image is decoded at a
 * size whose longer side is 1280, re-encoded at falling JPEG quality, saved with selected EXIF
 * tags copied over, then uploaded. Each stage publishes start, success or failed events, and start
 * events leave a trace number and start time in shared maps that later events read to work out
 * durations.
 */
package me.andpay.apos.common.service;

import android.annotation.TargetApi;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.inject.Inject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.apos.common.callback.UploadCallback;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.apos.seb.util.FileMD5Util;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BitMapUtil;
import me.andpay.timobileframework.util.FileUtil;
import me.andpay.timobileframework.util.OkHttpUtil;
import me.andpay.timobileframework.util.UUIDUtil;

public class CompressAndUploadFileService {

    /**
     * Placed between the MD5 and the original file name to form the compressed file's name.
     */
    private static final String COMPRESSED_TAG = "COMP_";

    /**
     * EXIF tags carried from the original onto the compressed file; tags blank in the source are
     * skipped. Orientation is not among them.
     */
    private static final String[] tags = {ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_FLASH, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_APERTURE, ExifInterface.TAG_ISO, ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_GPS_PROCESSING_METHOD};
    @Inject
    private Application application;
    /**
     * Content type of the file part in both upload paths.
     */
    MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Both maps are keyed by upload URL, which depends only on the base URL and the attachment
     * type and id. So the process and upload stages of one attachment share an entry, and each
     * later start event for it overwrites the entry.
     */
    private Map<String, String> traceNoMap = Collections.synchronizedMap(new HashMap<String, String>());
    private Map<String, Long> startTimeMap = Collections.synchronizedMap(new HashMap<String, Long>());

    /**
     * The outcome arrives only through callback.uploadSuccess or uploadFailed; this method returns
     * before compression or upload finishes. Computing the compressed name reads the whole
     * original to hash it.
     */
    public void startUpload(final UploadCallback callback, final AttachmentItem attachmentItem, final File file) {
        //先判断如果压缩过了，就直接上传了
        File compressedFile = generateCompressedPhotoFile(file);
        // A zero-length file at the compressed path counts as not compressed, so the photo is
        // compressed again.
        if (compressedFile.exists() && compressedFile.length() > 0) {
            uploadFileThroughOkHttp(callback, attachmentItem, compressedFile);
        } else {
            loadingUploadFile(callback, attachmentItem, file);
        }
    }

    /**
     * 同步上传文件，需要在UI非UIThread调用
     *
     * @param attachmentItem
     * @param file
     * @return 上传是否成功
     */
    public boolean syncUpload(final AttachmentItem attachmentItem, final File file) {
        //先判断如果压缩过了，就直接上传了
        File compressedFile = generateCompressedPhotoFile(file);
        if (compressedFile.exists() && compressedFile.length() > 0) {
            return syncUploadFileThroughOkHttp(attachmentItem, compressedFile);
        } else {
            return syncLoadingUploadFile(attachmentItem, file);

        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void loadingUploadFile(final UploadCallback callback, final AttachmentItem attachmentItem, final File file) {
        publishPhotoEvent("photoProcess_start", attachmentItem, file, true, false, null);
        int targetArr[] = getTargetPictuteWidthAndHeight(file);

        Uri uri = new Uri.Builder().scheme("file").path(file.getAbsolutePath()).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        // Eviction makes Fresco decode the file's current contents rather than return a cached
        // bitmap for the same path.
        imagePipeline.evictFromCache(uri);

        // Auto-rotation is on, the FULL_FETCH level lets the pipeline read the file itself rather
        // than only its caches, and the resize hint is the size from
        // getTargetPictuteWidthAndHeight.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(
                ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setResizeOptions(new ResizeOptions(targetArr[0], targetArr[1])).build(), new Object());
        // A new cached pool per call; the subscriber's methods run on it.
        ExecutorService service = Executors.newCachedThreadPool();
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                try {

                    File qualityCompressedFile = qualityCompressedAndSave(bitmap, attachmentItem, file);
                    if (qualityCompressedFile == null) {
                        publishPhotoEvent("photoProcess_failed", attachmentItem, file, false, false, "nullError");
                        callback.uploadFailed("图片压缩失败");
                        return;
                    }
                    publishPhotoEvent("photoProcess_success", attachmentItem, file, false, true, null);
                    uploadFileThroughOkHttp(callback, attachmentItem, qualityCompressedFile);
                } catch (IOException e) {
                    publishPhotoEvent("photoProcess_failed", attachmentItem, file, false, false, "ioError");
                    callback.uploadFailed("图片压缩失败");
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Decode failure goes to the callback with no photoProcess_failed event, so that
                // stage's start event has no matching end event.
                callback.uploadFailed("图片解析失败");
            }
        }, service);
    }

    /**
     * Encodes at quality 95 to measure the size, then keeps shrinking quality until the output is
     * at most 300 KB, writes the bytes next to the original, and copies EXIF tags onto the result.
     * The synchronized block lets only one compression run at a time per instance.
     */
    private File qualityCompressedAndSave(Bitmap bitmap, final AttachmentItem attachmentItem, File file) throws IOException {
        synchronized (this) {
            File qualityCompressedFile = generateCompressedPhotoFile(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
            // Integer division truncates to whole KB before widening to float, so 307,199 bytes
            // count as 299 KB.
            float bitmapSize = baos.toByteArray().length / 1024;
            // Picks the starting quality from the quality-95 size, not from the file on disk.
            int maxQuality = getPictureCompressPercent(bitmapSize);

            float targetSize = getTargetPictureSize();
            // Example: 1500 KB gives a starting quality of 40; scale 300/1500 = 0.2 gives quality
            // 8. If that yields 350 KB, the next quality is (int)(8 × 0.857) = 6. The loop ends
            // once the size is at most 300 KB or quality truncates to 0. If the first pass is
            // already at most 300 KB, the quality-95 bytes are kept.
            while (bitmapSize > targetSize && maxQuality > 0) {
                double scaleFactor = targetSize / bitmapSize;
                baos.reset();
                maxQuality = (int) (maxQuality * scaleFactor);
                bitmap.compress(Bitmap.CompressFormat.JPEG, maxQuality, baos);
                bitmapSize = baos.toByteArray().length / 1024;
            }
            // The original's tags are read before the compressed file is written.
            ExifInterface oldExif = new ExifInterface(file.getAbsolutePath());

            // Bitmap.compress writes no EXIF data, so tags are copied onto the saved file
            // afterwards.
            FileUtil.bitmapStreamSaveFile(baos, qualityCompressedFile.getAbsolutePath());

            ExifInterface newExif = new ExifInterface(qualityCompressedFile.getAbsolutePath());
            copyExifInterface(oldExif, newExif);
            return qualityCompressedFile;
        }
    }

    /**
     * The lock covers only building and enqueueing the request; the response is handled later in
     * the callback, outside it.
     */
    private synchronized void uploadFileThroughOkHttp(final UploadCallback callback, final AttachmentItem attachmentItem, final File uploadFile) {
        publishPhotoEvent("photoUpload_start", attachmentItem, uploadFile, true, false, null);

        // A single form part named "image" carrying the file's name, with the file's bytes as its
        // body.
        RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM).addPart(Headers.of("Content-Disposition", "form-data; name=\"image\";filename=\"" + uploadFile.getName() + "\"", "Content-Transfer-Encoding", "binary"), RequestBody.create(OCTET_STREAM, uploadFile)).build();
        OkHttpUtil.enqueue(new Request.Builder().url(getUploadUrl(attachmentItem)).post(requestBody).build(), new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                publishPhotoEvent("photoUpload_failed", attachmentItem, uploadFile, false, false, "ioError");
                callback.uploadFailed("图片上传失败");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        publishPhotoEvent("photoUpload_success", attachmentItem, uploadFile, false, true, null);
                        callback.uploadSuccess(attachmentItem);
                    } else {
                        publishPhotoEvent("photoUpload_failed", attachmentItem, uploadFile, false, false, "severError");
                        callback.uploadFailed("图片上传失败");
                    }
                } finally {
                    // The body is closed on both outcomes, even if the callback throws.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Blocking counterpart of loadingUploadFile. It decodes with BitMapUtil instead of Fresco, so
     * there is no cache eviction or auto-rotate option here. It returns false when decoding gives
     * null, on an I/O error while compressing, or when the upload fails.
     */
    private boolean syncLoadingUploadFile(final AttachmentItem attachmentItem, final File file) {
        publishPhotoEvent("photoProcess_start", attachmentItem, file, true, false, null);
        int targetArr[] = getTargetPictuteWidthAndHeight(file);

        Bitmap bitmap = BitMapUtil.decodeBitmapFromFile(file.getAbsolutePath(), targetArr[0], targetArr[1]);
        if (bitmap == null) {
            publishPhotoEvent("photoProcess_failed", attachmentItem, file, false, false, "nullError");
            return false;
        }
        try {
            File qualityCompressedFile = qualityCompressedAndSave(bitmap, attachmentItem, file);
            if (qualityCompressedFile == null) {
                publishPhotoEvent("photoProcess_failed", attachmentItem, file, false, false, "nullError");
                return false;
            }
            publishPhotoEvent("photoProcess_success", attachmentItem, file, false, true, null);
            return syncUploadFileThroughOkHttp(attachmentItem, qualityCompressedFile);
        } catch (IOException e) {
            publishPhotoEvent("photoProcess_failed", attachmentItem, file, false, false, "ioError");
            return false;
        } finally {
            // Recycled only after compression and upload have both finished, on every path once a
            // bitmap exists.
            bitmap.recycle();
        }
    }

    /**
     * Blocks until the server answers; true only for a successful HTTP response.
     */
    private boolean syncUploadFileThroughOkHttp(final AttachmentItem attachmentItem, final File uploadFile) {
        publishPhotoEvent("photoUpload_start", attachmentItem, uploadFile, true, false, null);
        RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM).addPart(Headers.of("Content-Disposition",
                "form-data; name=\"image\";filename=\"" + uploadFile.getName() + "\"", "Content-Transfer-Encoding", "binary"), RequestBody.create(OCTET_STREAM, uploadFile)).build();

        Request request = new Request.Builder().url(getUploadUrl(attachmentItem)).post(requestBody).build();
        try {
            Response response = OkHttpUtil.execute(request);
            try {
                if (response.isSuccessful()) {
                    publishPhotoEvent("photoUpload_success", attachmentItem, uploadFile, false, true, null);
                    return true;
                } else {
                    publishPhotoEvent("photoUpload_failed", attachmentItem, uploadFile, false, false, "severError");
                    return false;
                }
            } finally {
                // The body is closed before either result is returned.
                response.body().close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            publishPhotoEvent("photoUpload_failed", attachmentItem, uploadFile, false, false, "ioError");
            return false;
        }
    }

    /**
     * Start events open a trace for the upload URL. Other events reuse it and add a duration, plus
     * the path and size on success or the error code on failure.
     */
    private void publishPhotoEvent(String eventName, AttachmentItem attachmentItem, File photoFile, boolean isStart, boolean isSuccess, String errorCode) {
        Map attributesMap = new HashMap();
        String url = getUploadUrl(attachmentItem);

        if (isStart) {
            // A fresh trace number and start time replace any earlier ones for this URL.
            String traceNo = UUIDUtil.getUUID();
            Long startTime = System.currentTimeMillis();
            traceNoMap.put(url, traceNo);
            startTimeMap.put(url, startTime);
            attributesMap.put("traceNo", traceNo);
            attributesMap.put("time", String.valueOf(startTime));
            attributesMap.put("uploadUrl", url);
            EventPublisherManager.getInstance().publishUserDefinedEvent(eventName, attributesMap);
        } else {
            // If no start was recorded for this URL, traceNo and duration are simply left out of
            // the event.
            if(traceNoMap.containsKey(url)){
                attributesMap.put("traceNo", traceNoMap.get(url));
            }
            Long endTime = System.currentTimeMillis();
            attributesMap.put("time", String.valueOf(endTime));
            if(startTimeMap.containsKey(url)){
                // Example: start 1000 ms, end 4500 ms gives a duration of 3500.
                long duration = endTime - startTimeMap.get(url);
                attributesMap.put("duration", String.valueOf(duration));
            }
            attributesMap.put("uploadUrl", url);
            if(isSuccess){
                // Size is reported as 0 when the file is missing.
                long photoSize = 0;
                if(photoFile != null && photoFile.exists()){
                    photoSize = photoFile.length();
                }
                attributesMap.put("photoPath", photoFile.getAbsolutePath());
                attributesMap.put("photoSize", String.valueOf(photoSize));
                EventPublisherManager.getInstance().publishUserDefinedEvent(eventName, attributesMap);
            } else {
                attributesMap.put("errorCode", errorCode);
                EventPublisherManager.getInstance().publishUserDefinedEvent(eventName, attributesMap);
            }
        }
    }


    /**
     * Scales so the longer side is 1280 and keeps the aspect ratio with integer math. Example:
     * 4000×3000 gives 1280×960, 3000×4000 gives 960×1280, and a square takes the else branch for
     * 1280×1280.
     */
    private synchronized int[] getTargetPictuteWidthAndHeight(File file) {
        int[] pictureSize = getPictureSize(file);
        int devWidth = pictureSize[0];
        int devHeight = pictureSize[1];
        int width, height;
        if (devWidth > devHeight) {
            height = 1280 * devHeight / devWidth;
            return new int[]{1280, height};
        } else {
            width = 1280 * devWidth / devHeight;
            return new int[]{width, 1280};
        }
    }

    private int[] getPictureSize(File file) {
        int[] sizes = new int[2];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        sizes[0] = opts.outWidth;
        sizes[1] = opts.outHeight;
        return sizes;
    }

    private synchronized int getTargetPictureSize() {
        // Target size in KB, as compared in qualityCompressedAndSave.
        return 300;
    }

    /**
     * Thresholds are in KB of the quality-95 encoding. Example: 6000 gives 20, 3000 gives 40 and
     * 800 gives 60.
     */
    private synchronized int getPictureCompressPercent(float bitmapSize) {
        if (bitmapSize > 5 * 1000) {
            return 20;
        } else if (bitmapSize > 1000) {
            return 40;
        } else {
            return 60;
        }
    }

    /**
     * Copies the tags in the tags array that are non-blank in the original, then writes them into
     * the compressed file.
     */
    private void copyExifInterface(ExifInterface oldExif, ExifInterface newExif) throws IOException {
        synchronized (this) {
            for (int i = 0; i < tags.length; i++) {
                String tag = tags[i];
                String value = oldExif.getAttribute(tag);
                if (StringUtil.isNotBlank(value)) {
                    newExif.setAttribute(tag, value);
                }
            }
            // The maker tag is overwritten after copying, whatever the source held.
            newExif.setAttribute(ExifInterface.TAG_MAKE, "AndPayMe");
            // Writes the attributes into the compressed file on disk.
            newExif.saveAttributes();
        }
    }

    /**
     * Example: /dir/a.jpg becomes /dir/<md5>COMP_a.jpg. The name comes from a hash of the content,
     * so the same content in the same folder always maps to the same compressed file, which is
     * what the existence check in startUpload and syncUpload relies on.
     */
    private synchronized File generateCompressedPhotoFile(File origFile) {
        String fileName = origFile.getName();
        String fileParentPath = origFile.getParent();
        String separator = File.separator;
        String md5 = FileMD5Util.getFileMD5(origFile);
        File qualityCompressedFile = new File(new StringBuilder().append(fileParentPath).append(separator).append(md5).append
                (COMPRESSED_TAG).append(fileName).toString());
        return qualityCompressedFile;
    }

    /**
     * Appends type and id as query parameters to the available base URL. Example: a base with no
     * '?' gets "?type=T&id=I"; a base that already has one gets "&type=T&id=I".
     */
    private synchronized String getUploadUrl(AttachmentItem attachmentItem) {
        StringBuffer uploadUrlBuffer = new StringBuffer(UploadUrlUtil.getAvailUploadUrl(application));
        if (uploadUrlBuffer.indexOf("?") == -1) {
            uploadUrlBuffer.append("?");
        } else {
            uploadUrlBuffer.append("&");
        }

        uploadUrlBuffer.append("type=").append(attachmentItem.getAttachmentType()).append("&").append("id=").append(attachmentItem.getIdUnderType());
        return uploadUrlBuffer.toString();
    }
}
