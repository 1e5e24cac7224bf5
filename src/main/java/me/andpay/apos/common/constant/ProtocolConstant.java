/*
 * Names for user agreement types, each written as "Protocol_Type_" plus a suffix, and the key
 * under which such a list is held.
 */
package me.andpay.apos.common.constant;

/**
 * 文件描述：协议相关
 */

public interface ProtocolConstant {

    /**
     * Key for the collection of protocols; the type constants below are the values expected inside
     * it.
     */
    String PROTOCOL_ARRAY = "protocol";

    String PROTOCOL_TYPE_PERSONALDATA = "Protocol_Type_PersonalData"; //个人信息

    String PROTOCOL_TYPE_FACE_AUTHOR = "Protocol_Type_Face_Author"; //人脸识别协议

    String PROTOCOL_TYPE_WOODWINDOWS = "Protocol_Type_WoodWindows"; //窗帘贷协议

    String PROTOCOL_TYPE_SHANGHAIBANK = "Protocol_Type_ShanghaiBank"; //上海银行四要素协议

    String PROTOCOL_TYPE_PRIVACY = "Protocol_Type_Privacy"; //隐私协议

    /**
     * Unlike its neighbours, it carries no label, so its agreement kind is not stated here.
     */
    String PROTOCOL_TYPE_NORMAL = "Protocol_Type_Normal";

    String PROTOCOL_TYPE_COMMISSION_NEW = "Protocol_Type_Commission_New"; //分期协议

    String PROTOCOL_TYPE_T0 = "Protocol_Type_T0"; //刷卡通协议

    String PROTOCOL_TYPE_LOAN_NEW = "Protocol_Type_Loan_New"; //贷款协议

    String PROTOCOL_TYPE_FASTPAY = "Protocol_Type_FastPay"; //闪电通（快捷）协议

    String PROTOCOL_TYPE_TRIPARTITELOAN = "Protocol_Type_TripartiteLoan"; //三方贷款

}
