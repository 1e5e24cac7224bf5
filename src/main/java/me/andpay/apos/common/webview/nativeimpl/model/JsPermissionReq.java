package me.andpay.apos.common.webview.nativeimpl.model;

public class JsPermissionReq {

    private String[] permissions;

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }
}
