package me.andpay.apos.common.webview.nativeimpl.model;

public class JsUserInfoResp extends JsBaseResp {

    private String phone;

    private String certName;

    private String certNo;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
