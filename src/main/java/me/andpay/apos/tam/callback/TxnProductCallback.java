package me.andpay.apos.tam.callback;

import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.iprs.GetOptionalDistrictsResponse;
import me.andpay.ac.term.api.txn.TxnProductConfig;

/**
 * Delivers transaction product configs together with campaign info, and the optional districts
 * response; each result has a failure method that carries a message.
 */
public interface TxnProductCallback {
	public void getTxnProductConfigSuccess(List<TxnProductConfig> txnProductConfigs,CampaignInfo campaignInfo);
	public void getTxnProductConfigFailed(String errorMsg);
	
	public void getOptionalDistrictsSuccess(GetOptionalDistrictsResponse response);
	public void getOptionalDistrictsFailed(String errorMsg);
}
