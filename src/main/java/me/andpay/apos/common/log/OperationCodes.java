/*
 * Operation codes are built by prefixing, so the check-success code is "A1_A001" and the
 * check-failure code is "A1_A002".
 */
package me.andpay.apos.common.log;

public class OperationCodes {
    public static final String OP_PREFIX_CARDREADER_SET = "A1_";
    public static final String OPCODE_CHECK_SUCCESS = OP_PREFIX_CARDREADER_SET + "A001";
    public static final String OPCODE_CHECH_FAILD = OP_PREFIX_CARDREADER_SET + "A002";
}
