/*
 * Holds the result codes and event name for face-image upload, and the paths of the best face
 * frame and three action frames. All four are JPEG files in the Face++ library's DIR_NAME
 * directory.
 */
package me.andpay.apos.seb.constant;

import me.andpay.facepp.constant.FaceppHttpConstant;

public class FaceImgUploadConstant {
    public static final String DETECION_SUCCESS = "0";
    public static final String DETECTION_FAILED = "1";
    public static final String DETECTION_COMPARE_FAILED = "2";
    public static final String START_UPLOAD_EVENT = "start_upload_event";

    private static final String IMG_SUFFIX = ".jpg";
    /**
     * Each path is built as DIR_NAME + "/image_…" + IMG_SUFFIX, so changing IMG_SUFFIX renames all
     * four files.
     */
    public static final String BEST_FACE_IMG_PATH = FaceppHttpConstant.DIR_NAME + "/image_best_origin" + IMG_SUFFIX;
    public static final String ACTION1_FACE_IMG_PATH = FaceppHttpConstant.DIR_NAME + "/image_action_origin1" + IMG_SUFFIX;
    public static final String ACTION2_FACE_IMG_PATH = FaceppHttpConstant.DIR_NAME + "/image_action_origin2" + IMG_SUFFIX;
    public static final String ACTION3_FACE_IMG_PATH = FaceppHttpConstant.DIR_NAME + "/image_action_origin3" + IMG_SUFFIX;
}
