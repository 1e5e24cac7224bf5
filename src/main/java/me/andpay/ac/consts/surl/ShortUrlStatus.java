/*
 * Short-URL status codes, where "1" is valid and "0" is invalid.
 */
package me.andpay.ac.consts.surl;

public class ShortUrlStatus {
    
    public static final String SUS_VALID = "1";

    public static final String SUS_INVALID = "0";
}
