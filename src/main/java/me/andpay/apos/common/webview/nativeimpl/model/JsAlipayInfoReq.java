package me.andpay.apos.common.webview.nativeimpl.model;

public class JsAlipayInfoReq {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
