/*
 * Holds the keys and thresholds for ID-card and face recognition: a confidence limit of 73 for
 * comparisons, and an error count of 1 before the user is told to photograph the original card.
 */
package me.andpay.apos.seb.constant;

public class FaceDetectionLimitConstant {

    // 返回使用OCR 接口还是 识别套餐时返回结果的参数
    public static final String OCR_STATUS = "ocrStatus";

    //没父身份证是的参数，是否需要改回原来的原始，用来验证是不是使用的同一个身份证
    public static final String ID_CARD_STATUS = "idCardStatus";

    //图像识别22项时 比较的数据
    public static final int CONFIDENCE_LIMIT = 73;

    //限制的错误次数，连续俩次使用的不是相同的拍照工具，就提示先使用身份证原件拍照努力
    public static final int ERR_TIMES_LIMIT = 1;


}
