package me.andpay.ac.consts.psns;

/**
 * 通联记录类型枚举值
 * 
 */
public class CallTypes {

    /**
     * 未接来电
     */
    public static final int CALL_TYPE_MISSED   = 0;

    /**
     * 呼入
     */
    public static final int CALL_TYPE_INBOUND  = 1;

    /**
     * 呼出
     */
    public static final int CALL_TYPE_OUTBOUND = 2;

    /**
     * 收到短信
     */
    public static final int CALL_TYPE_SMS_INBOUND = 3;
    
    /**
     * 发出短信
     */
    public static final int CALL_TYPE_SMS_OUTBOUND = 4;

}
