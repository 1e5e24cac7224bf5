package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.List;
import me.andpay.ac.term.api.cms.CampaignInfo;

public class CampaignInfosResp {

    private List<CampaignInfo> campaignInfos;

    public List<CampaignInfo> getCampaignInfos() {
        return campaignInfos;
    }

    public void setCampaignInfos(List<CampaignInfo> campaignInfos) {
        this.campaignInfos = campaignInfos;
    }
}
