/*
 * Request that carries a storeId and an innerOpen flag for opening an app store. The flag is a
 * primitive boolean that defaults to false.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsOpenAppStoreReq {
    private boolean innerOpen;
    private String storeId;
    public boolean isInnerOpen() {
        return innerOpen;
    }

    public void setInnerOpen(boolean innerOpen) {
        this.innerOpen = innerOpen;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
