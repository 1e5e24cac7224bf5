/*
 * Defines validation error codes as strings, compared by content rather than number.
 */
package me.andpay.apos.common.constant;

public class AposValidateErrorCodes {

    public static final String MICROBLOG_ERROR = "A000";

    public static final String CARD_NO_ERROR = "A001";
}
