package me.andpay.apos.scm.callback;

/**
 * On success the fetched link is passed as taobaoLink. A failure passes a message.
 */
public interface GetTaobaoLinkCallback {

    void getSuccess(String taobaoLink);

    void getFailed(String message);

}
