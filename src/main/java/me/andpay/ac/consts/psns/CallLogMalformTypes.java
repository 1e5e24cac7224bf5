/*
 * String codes naming the field that made a call-log record malformed, one code per field,
 * numbered "0" to "4".
 */
package me.andpay.ac.consts.psns;

/**
 * 通联记录畸形原因枚举值
 * 
 */
public class CallLogMalformTypes {

    /**
     * Each value is a distinct digit, so one code identifies exactly one bad field.
     */
    public static final String ILLEGAL_CALLEE_PHONE_NO = "0";

    public static final String ILLEGAL_CALL_TYPE       = "1";

    public static final String ILLEGAL_CALL_TIME       = "2";

    public static final String ILLEGAL_CALL_DURATION   = "3";

    public static final String ILLEGAL_CALLEE_NAME     = "4";

}
