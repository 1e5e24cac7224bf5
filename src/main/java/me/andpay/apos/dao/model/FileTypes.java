package me.andpay.apos.dao.model;

/**
 * 文件所属类型
 *
 */
public class FileTypes {
    /**
     * 彩屏产品一
     */
    public static final String PRODUCT_ONE = "G1";

    /**
     * 电子签名一
     */
    public static final String SIGN_ONE = "S1";
}
