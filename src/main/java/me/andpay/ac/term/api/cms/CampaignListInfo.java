package me.andpay.ac.term.api.cms;

import java.io.Serializable;
import java.util.List;

public class CampaignListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CampaignInfo> campaignInfoList;

	public List<CampaignInfo> getCampaignInfoList() {
		return campaignInfoList;
	}

	public void setCampaignInfoList(List<CampaignInfo> campaignInfoList) {
		this.campaignInfoList = campaignInfoList;
	}
}
