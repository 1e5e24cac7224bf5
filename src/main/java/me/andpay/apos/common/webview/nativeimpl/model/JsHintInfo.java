package me.andpay.apos.common.webview.nativeimpl.model;

public class JsHintInfo {

    private String message;

    private long dismissTime;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDismissTime() {
        return dismissTime;
    }

    public void setDismissTime(long dismissTime) {
        this.dismissTime = dismissTime;
    }
}
