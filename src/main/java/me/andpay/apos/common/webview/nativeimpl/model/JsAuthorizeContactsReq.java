/*
 * Request for contacts authorization with two boolean flags: one for uploading the contacts and
 * one for showing a native toast.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsAuthorizeContactsReq {


    /**
     * Both flags are primitive booleans, so each defaults to false when it is never set.
     */
    private boolean needUploadContacts;//上传通讯录

    private boolean nativeToast;//原生提示气泡

    public boolean isNeedUploadContacts() {
        return needUploadContacts;
    }

    public void setNeedUploadContacts(boolean needUploadContacts) {
        this.needUploadContacts = needUploadContacts;
    }

    public boolean isNativeToast() {
        return nativeToast;
    }

    public void setNativeToast(boolean nativeToast) {
        this.nativeToast = nativeToast;
    }


}
