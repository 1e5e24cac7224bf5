package me.andpay.apos.weex.https;

/**
 * Told on the main thread how a bundle download ended.
 */
public interface WXRequestListener {

    void onSuccess(WXHttpTask task);

    void onError(WXHttpTask task);
}
