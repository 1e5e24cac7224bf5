package me.andpay.apos.common.webview.nativeimpl.model;

public class JsContactInfoResp extends JsBaseResp {

    private String contactName;

    private String contactPhone;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
