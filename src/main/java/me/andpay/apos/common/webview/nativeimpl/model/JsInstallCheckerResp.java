/*
 * Response that carries install check results as a string-to-string map, alongside the fields
 * inherited from JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.Map;

public class JsInstallCheckerResp extends JsBaseResp {

    private Map<String, String> installResult;

    public Map<String, String> getInstallResult() {
        return installResult;
    }

    public void setInstallResult(Map<String, String> installResult) {
        this.installResult = installResult;
    }
}
