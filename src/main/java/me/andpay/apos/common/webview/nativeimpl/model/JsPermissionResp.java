package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.List;

public class JsPermissionResp extends JsBaseResp {

    private List<String> permissions;

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
}
