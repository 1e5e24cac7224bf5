package me.andpay.apos.common.webview.nativeimpl.model;

public class JsDeleteTxnPlanReq {

    private String planName;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
