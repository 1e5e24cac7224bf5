package me.andpay.apos.weex.https;

/**
 * The HTTP status code and body of a bundle download.
 */
public class WXHttpResponse {

    public int code;

    public byte[] data;
}
