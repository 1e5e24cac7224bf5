package me.andpay.apos.common.webview.nativeimpl.model;

public class JsFingerprintsResp extends JsBaseResp {

    private String packageName;

    private String sourceIp;

    private JsLocationModel location;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public JsLocationModel getLocation() {
        return location;
    }

    public void setLocation(JsLocationModel location) {
        this.location = location;
    }
}
