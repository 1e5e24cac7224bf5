/*
 * Short-URL prefix codes. Each value joins a scheme word and a name with an underscore, e.g.
 * "https_andpay", and is not itself a URL.
 */
package me.andpay.ac.consts.surl;

public class ShortUrlPrefix {
    
    public static final String SUL_AND_PAY_HTTPS = "https_andpay";

    public static final String SUL_AND_PAY_HTTP = "http_andpay";

    public static final String SUL_A8P_CN = "http_a8ps";

    public static final String SUL_A8P_CN_HTTPS = "https_a8ps";

    public static final String SUL_AX_PAY_HTTPS = "https_axpay";
}
