// Stands in for the server's campaign (marketing) service: no campaign is running.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.ti.base.AppBizException;

public class StubCampaignService implements CampaignService {

	@Override
	public List<CampaignInfo> getValidCamps(QueryCampaignRequest queryCampaignRequest) {
		return new ArrayList<CampaignInfo>();
	}

	@Override
	public Map<String, CampaignListInfo> getValidCampMap(QueryCampaignRequest queryCampaignRequest) throws AppBizException {
		return new HashMap<String, CampaignListInfo>();
	}

	@Override
	public Map<String, CampaignListInfo> getValidCampMapNoLogin(QueryCampaignRequest queryCampaignRequest) throws AppBizException {
		return new HashMap<String, CampaignListInfo>();
	}

	@Override
	public List<CampaignInfo> getValidCampsNoLoginWithType(QueryCampaignRequest queryCampaignRequest) {
		return new ArrayList<CampaignInfo>();
	}

	@Override
	public List<CampaignInfo> getValidCampsNoLogin(String scenario) throws AppBizException {
		return new ArrayList<CampaignInfo>();
	}

	@Override
	public List<CampaignInfo> getValidCampsNoLoginV2(String scenario) throws AppBizException {
		return new ArrayList<CampaignInfo>();
	}
}
