/*
 * Request that names a fastpay SDK by sdkCode and passes its reqParas as one string. This class
 * does no parsing or checking of either value.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsFastpaySdkPayReq {

    private String sdkCode;

    private String reqParas;

    public String getSdkCode() {
        return sdkCode;
    }

    public void setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
    }

    public String getReqParas() {
        return reqParas;
    }

    public void setReqParas(String reqParas) {
        this.reqParas = reqParas;
    }
}
