/*
 * Holds the validation error codes "03", "A0001" and "A0002" as strings, compared with equals.
 */
package me.andpay.apos.seb.constant;

public class ValidateErrorCodes {
    public final static String BIZ_VEC_03 = "03";
    public final static String BIZ_VEC_A0001 = "A0001";
    public final static String BIZ_VEC_A0002 = "A0002";
}
