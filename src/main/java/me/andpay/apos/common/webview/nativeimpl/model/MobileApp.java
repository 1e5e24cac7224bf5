package me.andpay.apos.common.webview.nativeimpl.model;

public class MobileApp {

    private String appCode;

    private String bundleId;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }
}
