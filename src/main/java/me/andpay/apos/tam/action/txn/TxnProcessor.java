/*
 * Contract for transaction actions: processing, retrieval, and retrieval after a challenge step.
 */
package me.andpay.apos.tam.action.txn;

import me.andpay.timobileframework.mvc.action.ActionRequest;

public interface TxnProcessor {


    void  processTxn(ActionRequest request);

    void retrieveTxn(ActionRequest request);

    void afterChallengeRetrieveTxn(ActionRequest request);

}
