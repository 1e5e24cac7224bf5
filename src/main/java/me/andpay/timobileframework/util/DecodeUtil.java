/*
 * Decodes image files into Bitmaps in three ways: BitmapFactory on the file path, on a buffered
 * file stream, or on the whole file read into a byte array. The fixed-sample-size variants decode
 * once and return the result as is. The target-size variants run a bounds-only pass first and let
 * ImageSizeUtil.computeImageSize choose inSampleSize. They then decode the pixels and pass the
 * bitmap, with the rotation and flip from defineExifOrientation, to
 * considerExactScaleAndOrientation for exact scaling and orientation. Every decode holds
 * decodeLock or delegates to a method that does, so decodes from different threads run one after
 * another.
 */
package me.andpay.timobileframework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * <p>Util methods for decoding images from files with {@link android.graphics.BitmapFactory}
 * (by path, by stream or by byte array). When a target size is given, the decoded image
 * is scaled to it with {@link Bitmap#createBitmap(android.graphics.Bitmap, int, int, int, int, android.graphics.Matrix, boolean)}.
 * Also {@link android.media.ExifInterface} is used for consideration of image orientation.
 *
 */
public class DecodeUtil {

    /**
     * Size in bytes of the stream buffers, the mark read limit in the stream variant and the copy
     * chunk in getStreamFromFile.
     */
    private static final int BUFFER_SIZE = 32768;

    /**
     * Shared monitor taken by every method that actually decodes, serializing all decodes of this
     * class across threads.
     */
    private static final Object decodeLock = new Object();

    /**
     * A fresh Options object is built per call, so the inJustDecodeBounds and inSampleSize values
     * callers set never carry over between decodes; a null config leaves inPreferredConfig null,
     * BitmapFactory's default choice.
     */
    private static BitmapFactory.Options getBitmapOptions(Bitmap.Config imageConfig) {
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inPreferredConfig = imageConfig;
        bmpOptions.inPurgeable = true;
        bmpOptions.inInputShareable = true;
        return bmpOptions;
    }

    /**
     * Single decode at a caller-chosen sample size, with no EXIF handling and no exact scaling;
     * e.g. sampleSize 4 yields about a quarter of each dimension, and a file BitmapFactory cannot
     * decode yields null.
     */
    public static Bitmap decodeBitmapFromFile(String imagePath, int sampleSize)
            throws IOException {
        synchronized (decodeLock) {
            BitmapFactory.Options options = getBitmapOptions(null);
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(imagePath, options);
        }
    }

    public static Bitmap decodeBitmapFromFile(String imagePath,
                                              int maxWidth,
                                              int maxHeigh) throws IOException {
        return decodeBitmapFromFile(imagePath, maxWidth, maxHeigh, null, null);
    }

    public static Bitmap decodeBitmapFromFile(String imagePath,
                                              int maxWidth,
                                              int maxHeigh,
                                              ImageView.ScaleType imageScaleType ,
                                              Bitmap.Config imageConfig) throws IOException {
        synchronized (decodeLock) {
            Bitmap bitmap = null;
            BitmapFactory.Options options = getBitmapOptions(imageConfig);
            // EXIF is read before decoding; if it cannot be read, the defaults of no rotation and
            // no flip are used.
            ExifInfo exif = defineExifOrientation(imagePath);

            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight without
            // allocating pixels, so its null return is ignored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = ImageSizeUtil.computeImageSize(options, maxWidth, maxHeigh, imageScaleType, false);
            // Must be cleared before the second decode, or it would again return null with no
            // pixels.
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(imagePath, options);

            // A failed decode gives a null bitmap, which considerExactScaleAndOrientation passes
            // straight back to the caller.
            return considerExactScaleAndOrientation(bitmap, maxWidth, maxHeigh, exif.rotation, imageScaleType, exif.flipHorizontal);
        }
    }

    public static Bitmap decodeBitmapFromInputStream(String imagePath,
                                                     int sampleSize)
            throws IOException {
        synchronized (decodeLock) {
            // The stream is opened inside the lock and closed once the single decode has returned.
            BufferedInputStream imageStream = new BufferedInputStream(new FileInputStream(imagePath),
                    BUFFER_SIZE);
            BitmapFactory.Options bmpOptions = getBitmapOptions(null);
            bmpOptions.inSampleSize = sampleSize;

            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, bmpOptions);
            imageStream.close();

            return bitmap;
        }
    }

    public static Bitmap decodeBitmapFromInputStream(String imagePath,
                                                     int maxWidth,
                                                     int maxHeigh) throws IOException {
        return decodeBitmapFromInputStream(imagePath, maxWidth, maxHeigh, null, null);
    }

    public static Bitmap decodeBitmapFromInputStream(String imagePath,
                                                     int maxWidth,
                                                     int maxHeigh,
                                                     ImageView.ScaleType imageScaleType,
                                                     Bitmap.Config imageConfig) throws IOException {
        synchronized (decodeLock) {
            Bitmap bitmap = null;
            BitmapFactory.Options bmpOptions = getBitmapOptions(imageConfig);
            ExifInfo exif = defineExifOrientation(imagePath);

            // The file is opened after EXIF has been read from the same path, and this one stream
            // serves both decode passes.
            BufferedInputStream imageStream = new BufferedInputStream(new FileInputStream(imagePath),
                    BUFFER_SIZE);
            // The mark allows the bounds pass to be rewound, provided it read no more than
            // BUFFER_SIZE bytes past this point.
            imageStream.mark(BUFFER_SIZE);

            bmpOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, bmpOptions);
            bmpOptions.inSampleSize = ImageSizeUtil.computeImageSize(bmpOptions, maxWidth, maxHeigh, imageScaleType, false);
            bmpOptions.inJustDecodeBounds = false;

            // Reopen the file when the mark was invalidated by reading the bounds
            try {
                // A successful reset restarts the second pass at byte 0; without a rewind or a
                // reopen, the full decode would begin partway through the file.
                imageStream.reset();
            } catch (IOException e) {
                imageStream.close();
                imageStream = new BufferedInputStream(new FileInputStream(imagePath), BUFFER_SIZE);
            }

            bitmap = BitmapFactory.decodeStream(imageStream, null, bmpOptions);
            imageStream.close();

            return considerExactScaleAndOrientation(bitmap, maxWidth, maxHeigh,
                    exif.rotation, imageScaleType, exif.flipHorizontal);
        }
    }

    public static Bitmap decodeBitmapFromByteArray(String imagePath,
                                                   int sampleSize) throws IOException {
        synchronized (decodeLock) {
            // The whole file is held in memory as one array.
            byte[] read = getStreamFromFile(imagePath);
            BitmapFactory.Options bmpOptions = getBitmapOptions(null);
            bmpOptions.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(read, 0, read.length, bmpOptions);
        }
    }

    public static Bitmap decodeBitmapFromByteArray(String imagePath,
                                                   int maxWidth,
                                                   int maxHeigh) throws IOException {
        return decodeBitmapFromByteArray(imagePath, maxWidth, maxHeigh, null, null);
    }

    public static Bitmap decodeBitmapFromByteArray(String imagePath,
                                                   int maxWidth,
                                                   int maxHeigh,
                                                   ImageView.ScaleType imageScaleType ,
                                                   Bitmap.Config imageConfig) throws IOException {
        synchronized (decodeLock) {
            // The file is read once, and both passes decode the same array, so no rewind is needed
            // between them.
            byte[] read = getStreamFromFile(imagePath);
            ExifInfo exif = defineExifOrientation(imagePath);
            BitmapFactory.Options bmpOptions = getBitmapOptions(imageConfig);

            bmpOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(read, 0, read.length, bmpOptions);
            bmpOptions.inSampleSize = ImageSizeUtil.computeImageSize(bmpOptions, maxWidth, maxHeigh, imageScaleType, false);
            bmpOptions.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeByteArray(read, 0, read.length, bmpOptions);

            return considerExactScaleAndOrientation(bitmap, maxWidth, maxHeigh, exif.rotation, imageScaleType, exif.flipHorizontal);
        }
    }

    /**
     * Copies the file into memory in BUFFER_SIZE chunks until read returns -1; an empty file
     * yields a zero-length array.
     */
    private static byte[] getStreamFromFile(String imagePath) throws IOException {
        BufferedInputStream imageStream = new BufferedInputStream(new FileInputStream(imagePath));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        byte[] buffer = new byte[BUFFER_SIZE];

        int read = 0;
        while (-1 != (read = imageStream.read(buffer))) {
            // Only the count actually read is written, so a short final chunk adds no stale buffer
            // bytes.
            stream.write(buffer, 0, read);
        }

        byte[] array = stream.toByteArray();

        imageStream.close();
        stream.close();

        return array;
    }

    /**
     * Consider exif parameters of image
     */
    private static ExifInfo defineExifOrientation(String imagePath) {
        int rotation = 0;
        boolean flip = false;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // A missing orientation tag is read as ORIENTATION_NORMAL; a value matched by no case
            // leaves rotation 0 and no flip.
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                // There is no break here, so execution falls into the NORMAL case, giving a flip
                // with rotation 0.
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flip = true;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                // A vertical flip is produced as a horizontal flip followed by a 180 degree
                // rotation.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flip = true;
                    rotation = 180;
                    break;
                // Transpose is a horizontal flip plus 270 degrees, and transverse is a horizontal
                // flip plus 90 degrees.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    flip = true;
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotation = 90;
                    flip = true;
                    break;
            }
        } catch (IOException e) {
            // The failure is only logged, and the defaults set above are returned.
            LogUtil.w("Can't read EXIF tags from file [%s]", imagePath);
        }
        return new ExifInfo(rotation, flip);
    }

    /**
     * Scales the bitmap to the target size according to the scale type, then flips and rotates it.
     * If a new bitmap is created, the incoming {@code bitmap} is recycled.
     *
     * @param targetWidth   Image view / target image width
     * @param targetHeight  Image view / target image height
     * @param rotation     EXIF orientation of image
     * @param scaleType Scale type used for computing the scale
     * @param flipHorizontal If true then flip bitmap horizontally
     * @return Result bitmap (scaled and rotated if it needs)
     */
    private static Bitmap considerExactScaleAndOrientation(Bitmap bitmap, int targetWidth, int targetHeight, int rotation,
                                                    ImageView.ScaleType scaleType, boolean flipHorizontal) {
        // Failed decodes reach this point as null and are returned unchanged.
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        float scale = ImageSizeUtil.computeImageScale(bitmap.getWidth(), bitmap.getHeight(), targetWidth, targetHeight, scaleType, true);

        // The scale is left out of the matrix when it is exactly 1.0, so an unchanged size adds no
        // scaling step.
        if (Float.compare(scale, 1.0f) != 0) {
            m.setScale(scale, scale);
        }
        // postScale and postRotate apply after whatever the matrix already holds, so the order is
        // scale, then mirror, then rotate.
        if (flipHorizontal) {
            m.postScale(-1, 1);
        }
        if (rotation != 0) {
            m.postRotate(rotation);
        }

        // createBitmap maps the bitmap through the matrix and sizes the result to the transformed
        // bounds; e.g. a 400x300 source rotated 90 degrees gives 300x400, and filtering smooths
        // the scaled pixels.
        Bitmap dstBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // With an identity matrix, createBitmap can return the source object itself, and recycling
        // it then would destroy the result.
        if (dstBitmap != bitmap) {
            bitmap.recycle();
        }
        return dstBitmap;
    }

    /**
     * Holds the rotation in degrees (0, 90, 180 or 270) and the horizontal-flip flag; the
     * no-argument constructor means no rotation and no flip.
     */
    private static class ExifInfo {
        public final int rotation;
        public final boolean flipHorizontal;

        protected ExifInfo() {
            this.rotation = 0;
            this.flipHorizontal = false;
        }

        protected ExifInfo(int rotation, boolean flipHorizontal) {
            this.rotation = rotation;
            this.flipHorizontal = flipHorizontal;
        }
    }
}
