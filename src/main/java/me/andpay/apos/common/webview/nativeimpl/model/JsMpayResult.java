/*
 * Result holder that pairs a transaction success flag with an app business type string. Unlike the
 * response classes, it does not extend JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsMpayResult {


    /**
     * Defaults to false, so a result that is never set reads as not successful.
     */
    private boolean txnSuccessFlag;

    private String appBizType;

    public boolean isTxnSuccessFlag() {
        return txnSuccessFlag;
    }

    public void setTxnSuccessFlag(boolean txnSuccessFlag) {
        this.txnSuccessFlag = txnSuccessFlag;
    }

    public String getAppBizType() {
        return appBizType;
    }

    public void setAppBizType(String appBizType) {
        this.appBizType = appBizType;
    }
}
