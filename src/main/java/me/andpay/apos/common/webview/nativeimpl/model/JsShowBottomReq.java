package me.andpay.apos.common.webview.nativeimpl.model;

public class JsShowBottomReq {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
