package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.List;
import me.andpay.ac.term.api.cms.CampaignInfo;

public class JsUpdateCampaignUserStatus {

    private List<CampaignInfo> campaignInfos;

    private String statusType;

    public List<CampaignInfo> getCampaignInfos() {
        return campaignInfos;
    }

    public void setCampaignInfos(List<CampaignInfo> campaignInfos) {
        this.campaignInfos = campaignInfos;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }
}
