package me.andpay.apos.weex.https;

/**
 * One download of a Weex bundle: the url, whom to tell, and the response once it came.
 */
public class WXHttpTask {

    public String url;

    public WXRequestListener requestListener;

    public WXHttpResponse response;
}
