/*
 * Collects the string keys and type tags that the OCR scan code passes around, so every side
 * refers to the same literal values.
 */
package me.andpay.mobile.ocr.utils;

/**
 * 扫描常量类
 */
public class ScanContants {

    /**
     * Only this constant and the next are final; every later field is static but assignable, so
     * any code can change its value at run time.
     */
    public final static String OCR_CONFIGURATION_EXTRA = "ocr_configuration_extra";

    //扫描设置标识
    public final static String SCAN_FLNBANKACCOUNT_IDENTIFY = "fln_bank_account_identify";

    //扫描类型标识
    public static String SCAN_TYPE_CAPTURE_IMAGE= "scan_type_capture_image";

    //活检扫描
    public static String SCAN_TYPE_CHALLENGE = "challenge_scan";

    //OCR扫描
    public static String SCAN_TYPE_OCR = "ocr_scan";

    //银行卡扫描结果
    public static String BANK_CARD_RESULT = "bankcardResult";

    //身份证扫描结果
    public static String ID_CARD_RESULT = "idcardResult";

    //身份证路径
    public static String ID_CARD_PATH = "idcardpath";

    //身份证卡号
    public static String ID_CARD_NUM = "idcardnum";

    //身份证姓名
    public static String ID_CARD_NAME = "idcardname";

    //银行卡卡号
    public static String BANK_CARD_NUM = "bankcardnum";

    //银行卡路径
    public static String BANK_CARD_PATH = "bankcardpath";

    //银行持有者姓名
    public static String BANK_CARD_HOLDER_NAME = "cardHoldername";

    //广播标识
    public static String BROCAST_ITEM = "brocastitem";
}
