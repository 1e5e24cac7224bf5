package me.andpay.ac.consts.livenessCheck;

/**
 * 活体检测异常码
 */
public abstract class LivenessCheckExCodes {
    /**
     * 系统异常
     */
    public final static String SYSTEM_ERROR                          = "0";

    /**
     * 活体检测-身份证已使用了指定次数
     */
    public final static String ID_CARD_ALREADY_USED                  = "1";

    /**
     * 活体检测-活体照507异常
     */
    public final static String LIVENESS_PICTURE_ERROR                = "2";

    /**
     * 活体检测-身份证照凭507异常
     */
    public final static String ID_CARD_PICTURE_ERROR                  = "3";

    /**
     * 活体检测-身份证已过期 且 非永久身份证
     */
    public final static String ID_CARD_INVALID                         = "4";


}
