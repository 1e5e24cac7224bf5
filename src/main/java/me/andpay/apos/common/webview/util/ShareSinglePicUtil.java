/*
 * Decodes base64 image data and writes it to one fixed JPEG file in the public DCIM directory,
 * overwriting the previous image, then returns its absolute path for sharing.
 */
package me.andpay.apos.common.webview.util;

import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.andpay.timobileframework.util.LogUtil;

public class ShareSinglePicUtil {

    private static final String TAG = ShareSinglePicUtil.class.getName();

    private static final String SHARE_DEFAULT_PIC_LOC = "share_default_pic_loc";

    public static String getShareImgPath(String base64ImgData) {
        String path = null;
        try {
            File path_ = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(path_, SHARE_DEFAULT_PIC_LOC + ".jpg");
            // The path is assigned before writing, so an IOException during the write is printed
            // and the path is still returned. Invalid base64 throws an unchecked exception that is
            // not caught here.
            path = file.getAbsolutePath();
            LogUtil.e(TAG, "图片保存路径：" + path);
            byte[] bytes = Base64.decode(base64ImgData, Base64.DEFAULT);

            FileOutputStream fos;
            fos = new FileOutputStream(path);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

}
