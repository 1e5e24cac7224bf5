package me.andpay.ac.term.api.cms;

import java.util.List;
import java.util.Map;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cms-srv")
public interface CampaignService {

	public List<CampaignInfo> getValidCamps(QueryCampaignRequest queryCampaignRequest);

	public Map<String, CampaignListInfo> getValidCampMap(QueryCampaignRequest queryCampaignRequest) throws AppBizException;

	public Map<String, CampaignListInfo> getValidCampMapNoLogin(QueryCampaignRequest queryCampaignRequest) throws AppBizException;

	public List<CampaignInfo> getValidCampsNoLoginWithType(QueryCampaignRequest queryCampaignRequest);

	public List<CampaignInfo> getValidCampsNoLogin(String scenario) throws AppBizException;

	public List<CampaignInfo> getValidCampsNoLoginV2(String scenario) throws AppBizException;
}
