package me.andpay.apos.scm.callback;

/**
 * On success the fetched link is passed as cctv3Link. A failure passes a message.
 */
public interface GetTaobaoLinkCallback {

    void getSuccess(String cctv3Link);

    void getFailed(String message);

}
