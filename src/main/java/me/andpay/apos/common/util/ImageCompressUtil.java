/*
 * Shrinks a local image file and re-encodes it as JPEG under a size limit, then reports the new
 * file's path through an ImageCompressCallback. compressImageFile reads the image bounds and picks
 * target dimensions: width 1280 for landscape, height 960 otherwise. Fresco then decodes a
 * resized, auto-rotated bitmap, and the subscriber runs qualityCompressedAndSave on a pool thread.
 * That method lowers JPEG quality until the output fits the limit in KB, writes it next to the
 * original under an MD5-based name and copies selected EXIF tags across. Failures end in
 * compressFailed instead of compressSuccess.
 */
package me.andpay.apos.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.apos.common.callback.ImageCompressCallback;
import me.andpay.apos.seb.util.FileMD5Util;
import me.andpay.ti.util.StringUtil;

public class ImageCompressUtil {

    /**
     * Passing this as the type starts quality reduction at 95 instead of the size-based percent.
     */
    public static final String CHALLENGE_IMAGE_TYPE = "challenge_image_type";

    /**压缩或缩小后的图片文件名*/
    private static final String COMPRESSED_TAG = "COMP_";
    /**压缩 60%*/
    public static final int COMPRESS_PERCENT_60 = 60;
    /**压缩 40%*/
    public static final int COMPRESS_PERCENT_40 = 40;
    /**压缩 20%*/
    public static final int COMPRESS_PERCENT_20 = 20;

    /**需要压缩*/
    public static final int COMPRESS_PERCENT_40_SIZE = 5000;
    /**
     * KB thresholds on the size measured at quality 95: above 5000 starts at quality 20, above
     * 1000 at 40, otherwise 60.
     */
    public static final int COMPRESS_PERCENT_60_SIZE = 1000;

    /**普通图片的最大高度(横屏)*/
    public static final int NORMAL_PICTURE_HEIGHT = 960;
    /**普通图片的最大宽度(横屏)*/
    public static final int NORMAL_PICTURE_WDITH = 1280;


    /**
     * 图片的最大大小：300KB
     * */
    public static final int IMAGE_COMPRESS_SIZE = 300;

    public enum ImageCompressSize {
    }

    /**
     * EXIF tags copied from the original into the compressed file when non-blank.
     */
    private static final String[] tags = {
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_EXPOSURE_TIME,
            "FNumber",
            ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_GPS_PROCESSING_METHOD,
    };

    /**
     * 借助Fresco加载图片并压缩处理，最后返回压缩后的文件
     * @param imageFile 原始的图片文件
     * @param imgCompressSize 压缩文件大小单位为k
     * @param compressCallback 压缩状态的监听
     * */
    public static void compressImageFile(File imageFile,
                                         final int imgCompressSize,
                                         final ImageCompressCallback compressCallback){

        // Delegates with a null type, so the starting quality follows the measured size.
        compressImageFile(imageFile, imgCompressSize, compressCallback, null);
    }

    public static void compressImageFile(File imageFile,
                                         final int imgCompressSize,
                                         final ImageCompressCallback compressCallback,
                                         final String type){
        //获取文件的宽高
        int[] widthAndHeight = getTargetImageWidthAndHeight(imageFile);

        // A zero width or height ends in compressFailed before Fresco is involved.
        if(widthAndHeight[0] == 0 || widthAndHeight[1] == 0){
            compressCallback.compressFailed();
            return;
        }

        Uri uri = new Uri.Builder()
                .scheme("file")
                .path(imageFile.getAbsolutePath())
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        // The cached entry for this file URI is dropped so Fresco decodes the file's current
        // contents rather than an earlier image at the same path.
        imagePipeline.evictFromCache(uri);
        // Resize options ask Fresco for a bitmap near the target size; FULL_FETCH permits the
        // request to read the file itself rather than only caches.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(new ResizeOptions(widthAndHeight[0], widthAndHeight[1]))
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(request, new Object());

        // Subscriber callbacks run on this pool's threads, so the ImageCompressCallback methods
        // are called off the main thread.
        ExecutorService executor = Executors.newCachedThreadPool();

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                try {
                    File compressedFile =
                            qualityCompressedAndSave(bitmap, imageFile, imgCompressSize, type);
                    if(compressedFile == null){
                        compressCallback.compressFailed();
                    }
                    else {
                        compressCallback.compressSuccess(compressedFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    compressCallback.compressFailed();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                compressCallback.compressFailed();
            }
        }, executor);
    }

    /**
     * 质量压缩并且作保存处理
     * @param bitmap 缩小处理后的结果
     * @param originalFile 原始图片文件
     * @param type  图片类型
     * @param imgCompressSize 压缩大小单位为k
     * */
    private static File qualityCompressedAndSave(final Bitmap bitmap, final File originalFile,
                                                 int imgCompressSize,
                                                 final String type) throws IOException {
        File targetCompressedFile = generateCompressedImageFile(originalFile);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int temp = 95;
        // This first encode at quality 95 measures the size; its bytes are what gets saved when
        // they already fit the limit, since the loop then never runs.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        // KB by integer division before the float conversion, so 307199 bytes count as 299.
        float mid = (baos.toByteArray().length/1024);
        temp = getImageCompressPercent(mid);
        if( StringUtil.isNotBlank(type) && CHALLENGE_IMAGE_TYPE.equals(type)){
            temp = 95;
        }
        // A limit of 0 means the default IMAGE_COMPRESS_SIZE of 300 KB.
        if(imgCompressSize == 0){
            imgCompressSize = IMAGE_COMPRESS_SIZE;
        }
        // Quality scales by target over current size each round: at 600 KB with quality 60 and a
        // 300 KB target, the next try uses 30; the loop stops once the size fits or quality
        // truncates to 0.
        while ( mid > imgCompressSize && temp > 0 ) {
            double mat = imgCompressSize / mid;
            temp = (int) (temp * mat);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG,temp, baos);
            mid = (baos.toByteArray().length/1024);
        }
        // EXIF is read from the original, since a bitmap re-encoded with compress carries none.
        ExifInterface originalExif = new ExifInterface(originalFile.getAbsolutePath());

        me.andpay.timobileframework.util.FileUtil.bitmapStreamSaveFile(baos, targetCompressedFile.getAbsolutePath());
        // The EXIF object is opened on the saved file, so saveAttributes in copyExifInterface
        // rewrites that file.
        ExifInterface targetExif = new ExifInterface(targetCompressedFile.getAbsolutePath());
        copyExifInterface(originalExif, targetExif);
        return targetCompressedFile;
    }

    /**生成压缩后的图片文件*/
    private static File generateCompressedImageFile(File originalFile){
        String filename = originalFile.getName();
        String directory = originalFile.getParent();

        // The name is the original's MD5, then COMP_, then the original name, in the original's
        // directory; the same content and name map to the same path, so a repeat run overwrites
        // the earlier output.
        String compressedFilename = FileMD5Util.getFileMD5(originalFile) + COMPRESSED_TAG + filename;
        String directoryFlag = File.separator;
        return new File(directory + directoryFlag + compressedFilename);
    }

    private static void copyExifInterface(final ExifInterface originalExif,
                                          final ExifInterface targetExif) throws IOException {
        for (String tag:tags){
            String attribute = originalExif.getAttribute(tag);

            if(StringUtil.isNotBlank(attribute)){
                targetExif.setAttribute(tag, attribute);
            }
        }

        // Set after the copy loop, so any maker value copied from the original is replaced.
        targetExif.setAttribute(ExifInterface.TAG_MAKE, "AndPayMe");
        targetExif.saveAttributes();
    }

    /**
     * 获取原图的宽和高，横版下最大尺寸为：1280*960，竖版下最大为960*1280
     * */
    private static int[] getTargetImageWidthAndHeight(File originalFile){
        int[] originalWidthAndHeight = getImageSize(originalFile);

        int originalWidth = originalWidthAndHeight[0],
                originalHeight = originalWidthAndHeight[1];

        if(originalWidth == 0 || originalHeight == 0){
            return originalWidthAndHeight;
        }

        // 4000 by 3000 becomes 1280 by 960 and 3000 by 4000 becomes 720 by 960; a square image
        // takes the second branch and becomes 960 by 960, and integer math truncates, so 4000 by
        // 2999 gives height 959.
        return originalWidth > originalHeight ?
                new int[] {
                        NORMAL_PICTURE_WDITH,
                        NORMAL_PICTURE_WDITH * originalHeight / originalWidth
        } :
                new int[] {
                        NORMAL_PICTURE_HEIGHT * originalWidth / originalHeight,
                        NORMAL_PICTURE_HEIGHT
                };
    }

    /**
     * 获取图片的尺寸
     * @param imageFile 本地文件
     * @return 图片的宽和高，0索引存放的是图片的宽度，1索引存放的是图片的高度
     * */
    private static int[] getImageSize(File imageFile){
        int[] widthAndHeight = new int[2];
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated for the full image.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), newOpts);
        widthAndHeight[0] = newOpts.outWidth;
        widthAndHeight[1] = newOpts.outHeight;

        return widthAndHeight;
    }

    /**
     * 1200 KB gives 40 and 6000 KB gives 20; exactly 1000 KB still gives 60, since both tests are
     * strict.
     */
    private static int getImageCompressPercent(float size){
        int percent = COMPRESS_PERCENT_60;

        if(size > COMPRESS_PERCENT_40_SIZE){
            percent = COMPRESS_PERCENT_20;
        }
        else if(size > COMPRESS_PERCENT_60_SIZE){
            percent = COMPRESS_PERCENT_40;
        }

        return percent;
    }
}
