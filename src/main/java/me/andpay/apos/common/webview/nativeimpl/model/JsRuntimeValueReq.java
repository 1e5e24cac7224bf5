/*
 * Request that names the runtime key whose value is to be read, as one string.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsRuntimeValueReq {

    private String runtimeKey;

    public String getRuntimeKey() {
        return runtimeKey;
    }

    public void setRuntimeKey(String runtimeKey) {
        this.runtimeKey = runtimeKey;
    }
}
