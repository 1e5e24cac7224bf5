/*
 * Receives the order number after an order is pushed, or a network error message.
 */
package me.andpay.apos.tam.callback;

public interface CloudPosCallback {
    void pushOrderSucc(String orderNo);
    void pushOrderNetworkError(String error);
}
