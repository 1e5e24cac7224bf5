/*
 * Response that tells whether the dialog's OK button was clicked. It reads false unless it is set.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsDialogClickResp extends JsBaseResp {

    private boolean okClicked;

    public boolean isOkClicked() {
        return okClicked;
    }

    public void setOkClicked(boolean okClicked) {
        this.okClicked = okClicked;
    }
}
