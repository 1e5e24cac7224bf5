package me.andpay.apos.common.webview.nativeimpl.model;

public class JsLocalDataResp extends JsBaseResp {

    private Object val;

    public Object getVal() {
        return val;
    }

    public void setVal(Object val) {
        this.val = val;
    }
}
