package me.andpay.apos.tam.callback;

import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;

/**
 * Delivers campaign information lists from several queries through one shared failure method; the
 * amount query reports a boolean and has its own failure method.
 */
public interface GetDataCallback {
	public void getSuccess(List<CampaignInfo> list);
	//赚取-----领取金额
	public void getObtainChargeSuccess(List<CampaignInfo> list);
	//【赚取-----买单返现     可用返现金额】
    public void getPayAfterDrawSuccess(List<CampaignInfo> result);
	public void getFaild(String errorMsg);
	
    public void fetchCampaignSuccess(List<CampaignInfo> list);
    
    public void getAmountSuccess(boolean isEnableSuccess);
	public void getAmountFaild(String errorMsg);
}
