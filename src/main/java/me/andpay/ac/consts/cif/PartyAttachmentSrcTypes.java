package me.andpay.ac.consts.cif;

/**
 * PartyAttachmentSrcTypes
 * @desc 商户附件 来源类型
 * 
 */

public class PartyAttachmentSrcTypes {
    /** 通过摄像头 */
    public static final String CAMERA = "AP01";
    
    /** 照片备选 */
    public static final String ALBUM = "AP02";
}
