/*
 * Holds codes "01" to "06" for how the flow reacts when face detection fails, and the two keys
 * that carry a detection result's type and message.
 */
package me.andpay.apos.seb.constant;

public class FaceDetectConstant {

    //检测不通过的动作类型
    public static final String DETECT_TIMEOUT = "01";
    public static final String DETECT_SHOW_EXIT = "02";
    /**
     * Unlike DETECT_ALL_AGAIN, this retakes only the current shot.
     */
    public static final String DETECT_AGAIN = "03";// 重拍，
    public static final String DETECT_ALL_AGAIN = "04"; //全部重拍，返回个人信息录入页面
    public static final String DETECT_PERSONAL_INFO_ERROR = "05"; // 比较信息拍照
    public static final String DETECT_REPHOTO = "06"; //订正

    public static final String DETECT_RESULT_TYPE = "detectResult";
    public static final String DETECT_RESULT_MESSAGE = "detectResultMessage";

}
