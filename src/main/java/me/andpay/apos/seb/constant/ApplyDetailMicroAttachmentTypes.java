/*
 * Maps attachment field keys of the form "attachmentInfos.NN" to two-digit attachment type codes,
 * and maps those codes to Chinese display descriptions. Both maps are filled once in the static
 * initializer. A lookup goes from key to code with getMicroAttachmentType, then from code to text
 * with getMicroAttachmentDesc. containDetailMicroAttachmentType reports whether a key is one of
 * the nine known ones.
 */
package me.andpay.apos.seb.constant;

import java.util.HashMap;
import java.util.Map;

/**
 *  综合服务详情中的附件分类
 *  1.身份证正面照
 *  2.身份证反面照
 *  3.营业执照 **
 *  4.门店内部照
 *  5.门店收银台照
 *  6.法人手持身份证正面照
 *  7.法人信用卡正面照
 *  8.结算银行卡
 *  9.店铺门口照
 */
public class ApplyDetailMicroAttachmentTypes {

    /**
     * Maps key to type code; each code equals the two digits after "attachmentInfos." in its key,
     * e.g. DETAIL_CASHIER_DESK "attachmentInfos.15" gives "15".
     */
    public final static Map<String, String> microAttachmentTypesMap = new HashMap<>();
    /**
     * Maps type code to display text; it has eight entries and none for the bank-card code "10",
     * so that code yields null from getMicroAttachmentDesc.
     */
    public final static Map<String, String> attachmentDescMap;

    public final static String DETAIL_ID_FRONT_COVER = "attachmentInfos.01";
    public final static String DETAIL_ID_BACK_COVER = "attachmentInfos.08";
    public final static String DETAIL_ID_HANDHELD = "attachmentInfos.13";
    public final static String DETAIL_BIZ_LICENSE = "attachmentInfos.02";
    public final static String DETAIL_OPERATE_INSIDE = "attachmentInfos.14";
    public final static String DETAIL_CASHIER_DESK = "attachmentInfos.15";
    public final static String CREDIT_CARD = "attachmentInfos.16";
    public final static String DETAIL_BANK_CARD = "attachmentInfos.10";
    public final static String DETAIL_OPERATE_PLACE = "attachmentInfos.09";

    static {
        microAttachmentTypesMap.put(DETAIL_ID_FRONT_COVER, "01");
        microAttachmentTypesMap.put(DETAIL_BIZ_LICENSE, "02");
        microAttachmentTypesMap.put(DETAIL_ID_BACK_COVER, "08");
        microAttachmentTypesMap.put(DETAIL_OPERATE_PLACE, "09");
        microAttachmentTypesMap.put(DETAIL_BANK_CARD, "10");
        microAttachmentTypesMap.put(DETAIL_ID_HANDHELD, "13");
        microAttachmentTypesMap.put(DETAIL_OPERATE_INSIDE, "14");
        microAttachmentTypesMap.put(DETAIL_CASHIER_DESK, "15");
        microAttachmentTypesMap.put(CREDIT_CARD, "16");
        attachmentDescMap = new HashMap<>();
        attachmentDescMap.put("01", "身份证正面照");
        attachmentDescMap.put("08", "身份证反面照");
        attachmentDescMap.put("13", "手持身份证照");
        attachmentDescMap.put("02", "企业营业执照");
        attachmentDescMap.put("09", "个人在门店照");
        attachmentDescMap.put("14", "门店内部照");
        attachmentDescMap.put("15", "收银台照");
        attachmentDescMap.put("16", "信用卡正面照");
    }

    /**
     * Returns null for any key other than the nine constants above.
     */
    public static String getMicroAttachmentType(String attachmentKey){
        return microAttachmentTypesMap.get(attachmentKey);
    }

    public static boolean containDetailMicroAttachmentType(String attachmentKey){
        return microAttachmentTypesMap.containsKey(attachmentKey);
    }

    /**
     * Takes a type code, not a field key, so pass it the result of getMicroAttachmentType.
     */
    public static String getMicroAttachmentDesc(String type) {
        return attachmentDescMap.get(type);
    }
}
