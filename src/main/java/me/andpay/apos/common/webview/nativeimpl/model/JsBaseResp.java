package me.andpay.apos.common.webview.nativeimpl.model;

/**
 * Base of every answer to a page: whether it succeeded and a message.
 */
public class JsBaseResp {

    private boolean result;

    private String message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
