package me.andpay.apos.tqm.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.callback.GetCampaignCallBack;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 交易查询首页的活动信息；取不到时不展示活动，也不提示
 */
@CallBackHandler
public class GetCampaignCallBackImpl implements GetCampaignCallBack {

	private TxnQueryMainActivity activity;

	public GetCampaignCallBackImpl(TxnQueryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getCampaignSuccess(List<CampaignInfo> campaignInfos) {
		if (ActivityUtil.isActive(activity)) {
			activity.getCampaignSuccess(campaignInfos);
		}
	}

	@Override
	public void getCampaignFailed(String errorMsg) {
	}

	@Override
	public void networkError() {
	}
}
