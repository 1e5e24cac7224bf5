package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.List;

public class JsTxnPlanReq {

    private String planName;

    private List<JsTxnPlanDetail> txnPlanDetails;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public List<JsTxnPlanDetail> getTxnPlanDetails() {
        return txnPlanDetails;
    }

    public void setTxnPlanDetails(List<JsTxnPlanDetail> txnPlanDetails) {
        this.txnPlanDetails = txnPlanDetails;
    }
}
