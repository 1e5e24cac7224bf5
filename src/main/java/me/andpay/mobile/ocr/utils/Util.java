/*
 * Holds fixed locations under external storage for liveness videos and captured face, ID-card and
 * bank-card images, plus request codes and cache folder names, and offers one helper that clears
 * the video folder.
 */
package me.andpay.mobile.ocr.utils;

import android.os.Environment;

import java.io.File;

/**
 * packageName: me.andpay.mobile.ocr.utils
 */
public class Util {

    /** OCR 活体识别 存放录制视频的路径 */
    public static final String OCR_ROOT_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/hefu/vedio";
    /** ORC 人脸识别存放拍照的图片 */
    public static final String OCR_IMAGE_FORM_CAMERA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hefu/camera";
    /**
     * Fixed file name inside the camera folder, so every caller that uses it reads and writes the
     * same path.
     */
    public static final String OCR_IMAGE_FROM_CAMERA_FILE_NAME = OCR_IMAGE_FORM_CAMERA_PATH + "/camera.jpg";

    /** ORC 身份证识别存放拍照的图片 */
    public static final String OCR_ID_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hefu/idcard";

    /** ORC 银行卡识别存放拍照的图片 */
    public static final String OCR_BANK_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hefu/ocrPhoto";

    /** 活体识别 视频长度 单位毫秒 */
    public static final int OCR_BASE_VEDIO_TIME_LENGTH = 10000;

    /** 活体识别 第一段视频存放的地址  */
    public static final String OCR_VEDIO_CLIP_PART_1 = OCR_ROOT_PATH + "/part1.mp4";
    /**
     * Kept in the same root as the clips, so deleteVedio removes this file as well.
     */
    public static final String OCR_VEDIO_SOURCE_FILE_PATH = OCR_ROOT_PATH + "/source.mp4";
    /** 活体识别 第二段视频存放的地址  */
    public static final String OCR_VEDIO_CLIP_PART_2 = OCR_ROOT_PATH + "/part2.mp4";
    public static final String OCR_VEDIO_APPEND_FILE_PATH = OCR_ROOT_PATH + "/append.mp4";

    public static final String OCR_LAST_PHOTO_ANGLE = "ocrlastphotoangle";

    /** ocr 用于缓存的图片路径文件夹 */
    public static final String cacheImage = "livenessdetection_image";

    /** ocr 用于缓存的图片路径文件夹 */
    public static final String cacheCampareImage = "livenessdetection_campareimage";

    /** 活体识别 startActivityResult 到 相册 */
    public static final int OCR_START_RESULT_REQUESTCODE_TO_ALBUM = 201512;

    /** 活体识别 startActivityResult 到 相机 */
    public static final int OCR_START_RESULT_REQUESTCODE_TO_CAMERA = 201513;

    /** startActivityResult 到 相册 */
    public static final int OCR_BANK_ALBUM_CODE = 12;

    /** startActivityResult 到 相机 */
    public static final int OCR_BANK_CAMERA_CODE = 13;

    /**
     * 删除录制的视频
     */
    public static void deleteVedio(){
        // Creating the folder when absent means listFiles reads a real directory; as a side effect
        // the call leaves an empty folder behind.
        File dir = new File(OCR_ROOT_PATH);
        if(!dir.exists()){
            dir.mkdirs();
        }
        // listFiles gives null when the path is not a readable directory, hence the null check
        // before the loop.
        File files[] = dir.listFiles();
        if(files != null && files.length > 0){
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                // Only plain files go; subfolders and their contents are kept, and the boolean
                // returned by delete is not checked.
                if(f.isFile()){
                    f.delete();
                }
            }
        }
    }
}
