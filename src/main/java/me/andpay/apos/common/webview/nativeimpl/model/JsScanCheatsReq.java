package me.andpay.apos.common.webview.nativeimpl.model;

/**
 * Type "1" shares the Alipay code, "0" the WeChat code.
 */
public class JsScanCheatsReq {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
