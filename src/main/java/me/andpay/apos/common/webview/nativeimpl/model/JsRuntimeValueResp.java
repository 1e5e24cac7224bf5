/*
 * Response that carries one runtime value string, extending JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsRuntimeValueResp extends JsBaseResp {

    private String runtimeValue;

    public String getRuntimeValue() {
        return runtimeValue;
    }

    public void setRuntimeValue(String runtimeValue) {
        this.runtimeValue = runtimeValue;
    }

}
