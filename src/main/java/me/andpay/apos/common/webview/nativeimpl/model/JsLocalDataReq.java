package me.andpay.apos.common.webview.nativeimpl.model;

/**
 * Type "0" is the app context (this run), "1" the app config (kept).
 */
public class JsLocalDataReq {

    private String type;

    private String key;

    private Object val;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getVal() {
        return val;
    }

    public void setVal(Object val) {
        this.val = val;
    }
}
