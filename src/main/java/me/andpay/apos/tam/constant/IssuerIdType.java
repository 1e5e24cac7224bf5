/*
 * Issuer ID strings for two issuers, a limit held as the string "10000", and the flag value 1.
 */
package me.andpay.apos.tam.constant;

public class IssuerIdType {
    public static final String ZHAOHANG_ID = "0308";
    public static final String JIANHANG_ID = "0105";

    public static final String LIMIT_TEN_THOUSAND = "10000";
    public static final int BIG_THAN_LIMIT = 1;
}
