/*
 * Shrinks a photo file in two stages and reports the result through a callback. Fresco decodes the
 * file, auto-rotated and resized to a per-type pixel box. On a background thread the bitmap is
 * then JPEG-encoded with falling quality until it fits a per-type KB target, written beside the
 * source under a prefixed name, and given selected EXIF tags from the source. The type string
 * picks both the box and the KB target; unknown types keep the original pixel size and use the
 * smallest KB target.
 */
package me.andpay.apos.common.service;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.apos.common.callback.PictureCompressionCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.FileUtil;

public class PictureCompressionService {

    /**
     * Put before the source file name to name the compressed copy, e.g. photo.jpg becomes
     * COMP_photo.jpg in the same directory.
     */
    public static final String COMPRESSED_TAG = "COMP_";

    /**
     * EXIF tags carried from the source file to the compressed copy; orientation is not among
     * them, and the pixels are already turned by auto-rotation on decode.
     */
    private static final String[] tags = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_APERTURE, ExifInterface.TAG_ISO, ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_GPS_PROCESSING_METHOD
    };

    /**
     * Type codes accepted by compressionPicture; each picks a longest-side pixel limit (1600,
     * 1280, 800) and a KB target (600, 300, 100).
     */
    public interface CompressionType{
        String HIGH_RESOLUTION = "01";
        String LOW_RESOLUTION = "02";
        String LOWER_RESOLUTION = "03";
    }

    /**
     * The resize box comes from the file header alone, before any decode; FULL_FETCH as the lowest
     * permitted level lets the pipeline read the file when no cached copy exists.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void compressionPicture(final PictureCompressionCallback callback, final String type, final File file,
                                   final SimpleDraweeView draweeView){

        int[] widthAndHeight = getTargetPictuteWidthAndHeight(file, type);

        Uri url = new Uri.Builder().scheme("file").path(file.getAbsolutePath()).build();

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url).setAutoRotateEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(new ResizeOptions(widthAndHeight[0], widthAndHeight[1])).build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, new Object());

        // Subscriber callbacks run on this new cached pool, so the callback is invoked off the
        // caller's thread and compression never blocks it.
        ExecutorService mExecutorService = Executors.newCachedThreadPool();

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                try {
                    File compressedFile = qualityCompressedAndSave(bitmap, type, file);
                    if (compressedFile == null) {
                        callback.compressionFailed(type, "图片压缩失败");
                    } else {
                        callback.compressionSuccess(compressedFile, draweeView);
                    }
                } catch (IOException e) {
                    callback.compressionFailed(type, "图片压缩失败");
                }
            }
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.compressionFailed(type, "图片解析失败");
            }
        }, mExecutorService);
    }

    /**
     * Scales the header size so the longer side equals the type's limit, keeping the aspect ratio
     * with integer division. E.g. HIGH_RESOLUTION on 4000x3000 gives 3000*1600/4000 = 1200, so
     * 1600x1200; a 1000x2000 portrait gives 800x1600. HIGH and LOW scale even a smaller source, so
     * 800x600 under HIGH becomes 1600x1200; LOWER only shrinks, so 600x400 stays as is.
     */
    private synchronized int[] getTargetPictuteWidthAndHeight(File file, String type){

        int[] widthAndHeight = getPictureSize(file);

        int targetWidth = widthAndHeight[0];

        int targetHeight = widthAndHeight[1];

        if(type.equals(CompressionType.HIGH_RESOLUTION)){

            if(targetWidth > targetHeight){

                targetHeight = targetHeight * 1600/targetWidth;

                targetWidth = 1600;

            }else{

                targetWidth = targetWidth * 1600/targetHeight;

                targetHeight = 1600;
            }

            return new int[]{targetWidth, targetHeight};

        }else if(type.equals(CompressionType.LOW_RESOLUTION)){

            if(targetWidth > targetHeight){

                targetHeight = targetHeight * 1280/targetWidth;

                targetWidth = 1280;

            }else{

                targetWidth = targetWidth * 1280/targetHeight;

                targetHeight = 1280;
            }

            return new int[]{targetWidth, targetHeight};

        }else if(type.equals(CompressionType.LOWER_RESOLUTION)){

            if(targetWidth > 800 || targetHeight > 800){

                if(targetWidth > targetHeight){

                    targetHeight = targetHeight * 800/targetWidth;

                    targetWidth = 800;

                }else{

                    targetWidth = targetWidth * 800/targetHeight;

                    targetHeight = 800;
                }

                return new int[]{targetWidth, targetHeight};

            }else{

                return widthAndHeight;
            }

        }else{
            return widthAndHeight;
        }
    }

    /**
     * With inJustDecodeBounds set, decodeFile fills outWidth and outHeight from the header without
     * allocating pixel memory, so large photos are measured cheaply.
     */
    private int[] getPictureSize(File file){

        int[] ret = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        //这个isjustdecodebounds很重要
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        ret[0] = options.outWidth;
        ret[1] = options.outHeight;

        return ret;
    }

    /**
     * Synchronized on the instance, like the helpers, so bitmaps arriving concurrently from the
     * pool are compressed one at a time. The first encode at quality 88 mainly measures size: if
     * it already fits the KB target the loop is skipped and that output is saved; otherwise the
     * loop restarts from the type's default quality, not from 88.
     */
    public File qualityCompressedAndSave(Bitmap bitmap, String type, File file) throws IOException {
        synchronized (this){
          File compressedFile = generateCompressedPhotoFile(file);

          ByteArrayOutputStream stream = new ByteArrayOutputStream();

          //生成压缩的图片
          int options = 88;

          bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);

          float imageByteSizeOfKB = stream.toByteArray().length/1024;

          //默认的压缩比例
          int compressPercent = getPictureCompressPercent(type, imageByteSizeOfKB);

          //根据类型获取目标图片大小
          int targetSize = getTargetPictureSize(type);

          // Each pass scales quality by target/actual. For example, with a target of 300, an
          // actual of 600 and quality 40, the next quality is 20. The loop ends once the whole-KB
          // size is at or below the target, or once quality reaches 0.
          while(imageByteSizeOfKB > targetSize && compressPercent > 0){

              double ratio = targetSize/imageByteSizeOfKB;
              stream.reset();

              compressPercent = (int)(compressPercent * ratio);

              bitmap.compress(Bitmap.CompressFormat.JPEG, compressPercent, stream);

              imageByteSizeOfKB = stream.toByteArray().length/1024;
          }

          // The source EXIF is read before saving so its tags can be copied afterwards; the copy
          // must follow the save because saveAttributes rewrites the new file in place.
          ExifInterface oldExif = new ExifInterface(file.getAbsolutePath());

          FileUtil.bitmapStreamSaveFile(stream, compressedFile.getAbsolutePath());

          ExifInterface newExif = new ExifInterface(compressedFile.getAbsolutePath());

          copyExifInterface(oldExif, newExif);

          return compressedFile;
        }
    }

    private synchronized File generateCompressedPhotoFile(File file){

        String fileName = file.getName();

        String dirName = file.getParent();

        return new File(dirName + File.separator + COMPRESSED_TAG + fileName);
    }

    /**
     * Any type other than HIGH or LOW, including LOWER and unknown codes, gets the 100 KB target.
     */
    private synchronized int getTargetPictureSize(String type){

        int targetSize = 0;

        if(type.equals(CompressionType.HIGH_RESOLUTION)){

            targetSize = 600;

        }else if(type.equals(CompressionType.LOW_RESOLUTION)){

            targetSize = 300;

        }else{

            targetSize = 100;
        }

        return targetSize;
    }

    /**
     * Starting quality for the loop. HIGH always starts at 95; other types start by the measured
     * size: over 5000 KB gives 20, over 1000 KB gives 40, otherwise 60. E.g. LOW with a 1500 KB
     * first encode starts at 40, and a ratio of 300/1500 makes the next quality 8.
     */
    private synchronized int getPictureCompressPercent(String type, float imageByteSizeOfKB){

        int compressPercent = 60;

        if(type.equals(CompressionType.HIGH_RESOLUTION)){

            compressPercent = 95;

        }else {

            if (imageByteSizeOfKB > 5000){

                compressPercent = 20;

            } else if (imageByteSizeOfKB > 1000){

                compressPercent = 40;
            }
        }

        return compressPercent;
    }

    private void copyExifInterface(ExifInterface srcExif, ExifInterface descExif)
            throws IOException {

        synchronized (this){

            for(String tag : tags){

                String attribute = srcExif.getAttribute(tag);

                // Blank or missing tags are skipped so the new file gets no empty entries.
                if(StringUtil.isNotBlank(attribute)){

                    descExif.setAttribute(tag, attribute);
                }
            }

            // Runs after the copy loop, so the make tag always ends up as this fixed value and the
            // source make never reaches the saved file.
            descExif.setAttribute(ExifInterface.TAG_MAKE, "SampleVendor");

            descExif.saveAttributes();
        }
    }
}
