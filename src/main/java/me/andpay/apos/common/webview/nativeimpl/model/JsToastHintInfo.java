/*
 * Toast hint made of a message text and a longToast flag. The flag defaults to false when it is
 * never set.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsToastHintInfo {

    private String message;
    private boolean longToast;

    public boolean isLongToast() {
        return longToast;
    }

    public void setLongToast(boolean longToast) {
        this.longToast = longToast;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
