/*
 * Renders text as a QR code Android bitmap using ZXing's QRCodeWriter, with opaque black modules
 * on a transparent background. The logo variant also scales a bitmap into a centered square over
 * the code. The one-argument-less overloads delegate with a side of 500 pixels. The logo path
 * first writes the shared static IMAGE_HALFWIDTH, and the pixel loop then reads it, so that value
 * stays as set by the most recent logo call. Both builders return null when encoding throws
 * WriterException.
 */
package me.andpay.apos.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码接口
 */
public final class QRCodeUtil {
    /**
     * Half the side, in pixels, of the logo square. Each logo call overwrites it with 7*size/50
     * and never resets it, so concurrent calls share it.
     */
    private static int IMAGE_HALFWIDTH = 50;

    /*** 构造函数 */
    private QRCodeUtil() { }

    /**
     * 生成默认二维码
     * @param content 二维码内容
     * @return
     */
    public static Bitmap createQRCode(String content) {
        // Delegates with a 500-pixel square.
        return createQRCode(content, 500);
    }

    /**
     * 生成默认二维码
     * @param content 二维码内容
     * @param size 二维码大小
     * @return
     */
    public static Bitmap createQRCode(String content, int size) {
        try {
            /* 创建二维码参数 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII content encode, and margin 0 drops the quiet zone so the code
            // fills the whole bitmap.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);

            /* 创建二维码 */
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            /* 处理二维码内容并生成 */
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        // Alpha ff makes dark modules opaque black. Light modules get 0, which is
                        // fully transparent rather than white.
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0;
                    }
                }
            }

            // ARGB_8888 keeps the alpha channel, so the transparent background survives.
            Bitmap rst = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Stride size matches the row-major index y*size+x used to fill the array.
            rst.setPixels(pixels, 0, size, 0, 0, size, size);

            return rst;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Reached only after a WriterException, so callers must handle null.
        return null;
    }

    /**
     * 生成带有logo的二维码
     * @param content 二维码内容
     * @param logo 带有到logo的bitmap
     * @return
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        return createQRCodeWithLogo(content, 500, logo);
    }

    /**
     * 生成带有logo的二维码
     * @param content 二维码内容
     * @param size 二维码大小
     * @param logo 带有到logo的bitmap
     * @return
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        try {
            /* 设置logo的宽度将会使用到 */
            IMAGE_HALFWIDTH = 7 * size / 50;

            /* 创建二维码参数 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            // Level H error correction lets scanners recover the modules hidden beneath the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            /* 创建二维码 */
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            /* 获取宽和高 */
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            // Center of the encoded matrix, around which the logo window is placed.
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // The cast applies to 2, so the division is in float. For example, a 200-pixel-wide
            // logo with a half width of 70 gives sx = 0.7, shrinking it to 140 pixels.
            float sx = (float) 2*IMAGE_HALFWIDTH / logo.getWidth();
            float sy = (float) 2*IMAGE_HALFWIDTH / logo.getHeight();
            //设置缩放信息
            m.setScale(sx, sy);
            //将logo图片按照缩放矩阵进行缩放
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);

            /* 处理二维码内容并生成，并且加上logo */
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The bounds are strict. With size 500, halfW 250 and half width 70, only x
                    // and y from 181 to 319 take logo pixels.
                    if(x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                            // Shifts window coordinates into the scaled logo. Here x=181 maps to
                            // logo column 1, so logo row and column 0 are never sampled.
                            pixels[y * width + x] = logo.getPixel(x - halfW + IMAGE_HALFWIDTH , y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = 0xff000000;
                        } else {
                            // Outside the logo, light modules stay transparent, as in the plain
                            // version.
                            pixels[y * size + x] = 0;
                        }
                    }
                }
            }

            Bitmap rst = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            rst.setPixels(pixels, 0, size, 0, 0, size, size);

            return rst;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }
}
