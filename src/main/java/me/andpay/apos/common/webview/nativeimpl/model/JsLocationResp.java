/*
 * Response that wraps a single JsLocationModel location on top of the fields of JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsLocationResp extends JsBaseResp {

    private JsLocationModel location;

    public JsLocationModel getLocation() {
        return location;
    }

    public void setLocation(JsLocationModel location) {
        this.location = location;
    }
}
