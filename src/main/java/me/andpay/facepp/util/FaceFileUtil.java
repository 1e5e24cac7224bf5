/*
 * Writes image bytes and log lines into the directory named by FaceppHttpConstant.DIR_NAME,
 * creating it when it is missing, and resolves cache files. save turns in-memory YuvImgData into
 * file-backed entries. processPhotos then reads each file back, rotates the bytes with
 * ImgUtil.rotateYuvImg and points the entry at a new file. Image files are named by map key plus
 * the current time in milliseconds, with a .jpg suffix whatever the bytes hold.
 */
package me.andpay.facepp.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import me.andpay.facepp.constant.FaceppHttpConstant;
import me.andpay.facepp.model.YuvImgData;
import me.andpay.ti.util.StringUtil;

public class FaceFileUtil {

    public static Map<String, YuvImgData> save(Map<String, YuvImgData> photoMap) {
        // Returns null for null or empty input, and also when any write throws. In that case,
        // files already written stay on disk and no partial map is returned.
        if(photoMap == null || photoMap.isEmpty()){
            return null;
        }

        Map<String, YuvImgData> imgData = new HashMap<>();
        try {
            final String DIR_NAME = FaceppHttpConstant.DIR_NAME;
            File dirFile = new File(DIR_NAME);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            for(String type : photoMap.keySet()){
                // The key is part of the name, so two keys saved in the same millisecond get
                // distinct files.
                File saveFile = new File(dirFile, type + System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = new FileOutputStream(saveFile);

                fos.write(photoMap.get(type).getYuvData());
                fos.flush();
                fos.close();

                // The new entry copies width and height and adds the file path. Its YUV bytes are
                // not set, so callers reach the image through imgPath.
                YuvImgData yuvImgData = new YuvImgData();
                yuvImgData.setHeight(photoMap.get(type).getHeight());
                yuvImgData.setWidth(photoMap.get(type).getWidth());
                yuvImgData.setImgPath(saveFile.getAbsolutePath());

                imgData.put(type, yuvImgData);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }

        return imgData;
    }

    /**
     * Appends a line made of a newline, the type, a comma, two spaces and the text to Log.txt.
     * Returns false if creating the directory, opening the file or writing throws.
     */
    public static boolean saveLog(String type, String str){
        try {
            final String DIR_NAME = FaceppHttpConstant.DIR_NAME;
            File dirFile = new File(DIR_NAME);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            File saveFile = new File(dirFile, "Log.txt");
            FileOutputStream fos = new FileOutputStream(saveFile, true);

            fos.write(("\n" + type + ",  " + str).getBytes());
            fos.flush();
            fos.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Rotates the photos in place by replacing each entry's imgPath, while the old file stays
     * where it was. Entries whose file is missing are skipped. A failure on one entry is printed,
     * and the loop moves on to the next.
     */
    public static void processPhotos(Map<String, YuvImgData> photoMap){
        if(photoMap == null){
            return;
        }

        for(String type : photoMap.keySet()){
            File photoFile = new File(photoMap.get(type).getImgPath());
            if(!photoFile.exists()){
                continue;
            }

            final String DIR_NAME = FaceppHttpConstant.DIR_NAME;
            File dirFile = new File(DIR_NAME);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            try{
                InputStream in = new FileInputStream(photoFile);
                byte[] source = new byte[in.available()];
                in.read(source);

                // The entry's stored width and height are passed to the rotation and are not
                // changed on the entry afterwards.
                byte[] newSource = ImgUtil.rotateYuvImg(source, photoMap.get(type).getWidth(), photoMap.get(type).getHeight());
                in.close();

                photoFile = new File(dirFile, type + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(photoFile);
                out.write(newSource);
                out.close();

                photoMap.get(type).setImgPath(photoFile.getAbsolutePath());
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a blank key. Otherwise it returns a File in the external cache directory
     * when external storage is emulated, and in the internal cache directory when it is not. The
     * file itself is neither created nor checked.
     */
    public static File getFile(Context activity, String cacheKey) {
        if(StringUtil.isBlank(cacheKey)) {
            return null;
        } else {
            File dir;
            if(Environment.isExternalStorageEmulated()) {
                dir = activity.getExternalCacheDir();
            } else {
                dir = activity.getCacheDir();
            }

            return new File(dir, cacheKey);
        }
    }
}
