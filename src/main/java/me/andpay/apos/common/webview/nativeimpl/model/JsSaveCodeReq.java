package me.andpay.apos.common.webview.nativeimpl.model;

public class JsSaveCodeReq {

    private String qrUrl;

    private String imgBase64;

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getImgBase64() {
        return imgBase64;
    }

    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }
}
