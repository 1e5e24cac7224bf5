/*
 * Turns camera YUV frames and image files into JPEG bytes or JPEG files. Clipping encodes a
 * sub-rectangle of a YUV frame straight to JPEG. Rotating encodes the frame, or a rectangle of it,
 * to JPEG, decodes that to a bitmap, rotates it with a matrix and encodes it again. Cropping
 * decodes a file, cuts a rectangle clamped to the bitmap's edges and writes it out as JPEG. Every
 * encode uses quality 88, and the short overloads assume an NV21 frame of 640 by 480.
 */
package me.andpay.facepp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImgUtil {
    /**
     * Fixes the frame as NV21, 640 by 480, so rect is read in those frame coordinates.
     */
    public static byte[] clipYuvData(byte[] data, Rect rect) {
        return clipYuvData(data, ImageFormat.NV21, 640, 480, rect);
    }

    /**
     * Returns JPEG bytes, not YUV: compressToJpeg encodes only the pixels inside rect, at quality
     * 88.
     */
    public static byte[] clipYuvData(byte[] data, int format, int width, int height, Rect rect) {
        byte[] clipData = null;

        YuvImage yuvImage = new YuvImage(data, format, width, height, null);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(rect, 88, outputStream);
        clipData = outputStream.toByteArray();
        return clipData;
    }

    /**
     * Rotates the whole 640 by 480 NV21 frame by 270 degrees.
     */
    public static byte[] rotateYuvImg(byte[] data) {
        return rotateYuvImg(data, ImageFormat.NV21, 640, 480, 270, null);
    }

    /**
     * A 270-degree turn swaps the sides, so a 640 by 480 frame comes back as a JPEG 480 wide and
     * 640 tall.
     */
    public static byte[] rotateYuvImg(byte[] data, int width, int height) {
        return rotateYuvImg(data, ImageFormat.NV21, width, height, 270, null);
    }

    public static byte[] rotateYuvImg(byte[] data, int format, int width, int height, int rotate, Rect rect) {
        byte[] rotateData = null;

        // A null frame returns null before any encoding is attempted.
        if(data == null) {
            return rotateData;
        }

        YuvImage yuvImage = new YuvImage(data, format, width, height, null);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // A null rect means the full frame, so rect only narrows the area that gets rotated.
        if(rect == null) {
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 88, outputStream);
        } else {
            yuvImage.compressToJpeg(rect, 88, outputStream);
        }

        // YuvImage cannot be rotated directly, so the frame goes through JPEG: encode, decode to a
        // Bitmap, rotate, then encode again.
        byte[] jpegArray = outputStream.toByteArray();
        Bitmap srcBitmap = BitmapFactory.decodeByteArray(jpegArray, 0, jpegArray.length);

        Matrix m = new Matrix();
        m.postRotate(rotate);
        // createBitmap can hand back the source bitmap itself, for example for a rotation of 0,
        // which is why srcBitmap is recycled only when it differs from the result.
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);

        if (srcBitmap != null && srcBitmap != bitmap && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }

        // reset empties the stream so the rotated JPEG replaces the first encoding instead of
        // being appended to it.
        outputStream.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 88, outputStream);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        rotateData = outputStream.toByteArray();

        try {
            outputStream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return rotateData;
    }

    /**
     * Returns cropImgPath when the file is written, and null if an IOException is thrown; the
     * whole source image is decoded into memory first.
     */
    public static String cropImg(String imgPath, String cropImgPath, Rect rect) {
        String result  = null;
        try {
            InputStream input = new FileInputStream(imgPath);
            Bitmap bitmap   = null;
            bitmap = BitmapFactory.decodeStream(input);
            input.close();

            int x = 0;
            int y = 0;
            int width = 0;
            int height = 0;

            // With no rect the whole image is copied. Otherwise width and height are clamped to
            // what lies right of and below the corner: a 640x480 image with rect (600,0,700,100)
            // gives width min(100, 40) = 40.
            if(rect == null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            } else {
                x = rect.left;
                y = rect.top;
                width = bitmap.getWidth() - x >= rect.width() ? rect.width() : bitmap.getWidth() - x;
                height = bitmap.getHeight() - y >= rect.height() ? rect.height() : bitmap.getHeight() - y;
            }

            File saveFile = new File(cropImgPath);

            // An existing file is kept, and the FileOutputStream then overwrites its contents.
            if(!saveFile.exists()) {
                saveFile.createNewFile();
            }

            OutputStream output =new FileOutputStream(saveFile);
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);

            if (bitmap != null && bitmap != croppedBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 88, output);

            output.close();

            // result is set only after the stream has closed, so an exception while closing leaves
            // it null.
            result = cropImgPath;

            if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                croppedBitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
