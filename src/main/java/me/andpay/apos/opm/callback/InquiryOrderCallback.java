/*
 * Declares the three outcomes an order inquiry reports: a response on success, a network error, or
 * a failure message.
 */
package me.andpay.apos.opm.callback;

import me.andpay.ac.term.api.txn.order.InquiryOrderResponse;

public interface InquiryOrderCallback {
    void querySuccess(InquiryOrderResponse inquiryOrderResponse);

    void networkError();

    void queryFaild(String errorMsg);
}
