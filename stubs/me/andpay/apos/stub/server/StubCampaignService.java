// Stands in for the server's campaign (marketing) service: answers from the campaigns it holds,
// by scenario (banners, pop-ups, the campaign centre); none unless a campaign is put in. Keeps the
// user statuses (shown, clicked) that the app reports for them.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.ac.term.api.cms.CampaignService;
import me.andpay.ac.term.api.cms.CampaignUserStatusService;
import me.andpay.ac.term.api.cms.QueryCampaignRequest;
import me.andpay.ac.term.api.cms.UpdateUserStatusRequest;
import me.andpay.ti.base.AppBizException;

public class StubCampaignService implements CampaignService, CampaignUserStatusService {

	public static final List<UpdateUserStatusRequest> USER_STATUSES = Collections.synchronizedList(new ArrayList<UpdateUserStatusRequest>());

	private static final List<CampaignInfo> CAMPAIGNS = Collections.synchronizedList(new ArrayList<CampaignInfo>());

	/** Runs a campaign in its scenario. */
	public static void put(CampaignInfo campaign) {
		CAMPAIGNS.add(campaign);
	}

	private static List<CampaignInfo> of(String scenario) {
		List<CampaignInfo> result = new ArrayList<CampaignInfo>();
		synchronized (CAMPAIGNS) {
			for (CampaignInfo campaign : CAMPAIGNS) {
				if (scenario != null && scenario.equals(campaign.getScenario())) {
					result.add(campaign);
				}
			}
		}
		return result;
	}

	private static Map<String, CampaignListInfo> map(Set<String> scenarios) {
		Map<String, CampaignListInfo> result = new HashMap<String, CampaignListInfo>();
		if (scenarios != null) {
			for (String scenario : scenarios) {
				List<CampaignInfo> campaigns = of(scenario);
				if (!campaigns.isEmpty()) {
					CampaignListInfo list = new CampaignListInfo();
					list.setCampaignInfoList(campaigns);
					result.put(scenario, list);
				}
			}
		}
		return result;
	}

	@Override
	public List<CampaignInfo> getValidCamps(QueryCampaignRequest queryCampaignRequest) {
		return of(queryCampaignRequest.getScenario());
	}

	@Override
	public Map<String, CampaignListInfo> getValidCampMap(QueryCampaignRequest queryCampaignRequest) throws AppBizException {
		return map(queryCampaignRequest.getScenarios());
	}

	@Override
	public Map<String, CampaignListInfo> getValidCampMapNoLogin(QueryCampaignRequest queryCampaignRequest) throws AppBizException {
		return map(queryCampaignRequest.getScenarios());
	}

	@Override
	public List<CampaignInfo> getValidCampsNoLoginWithType(QueryCampaignRequest queryCampaignRequest) {
		return of(queryCampaignRequest.getScenario());
	}

	@Override
	public List<CampaignInfo> getValidCampsNoLogin(String scenario) throws AppBizException {
		return of(scenario);
	}

	@Override
	public List<CampaignInfo> getValidCampsNoLoginV2(String scenario) throws AppBizException {
		return of(scenario);
	}

	@Override
	public void updateCampaignUserStatus(UpdateUserStatusRequest updateParam) throws AppBizException {
		USER_STATUSES.add(updateParam);
	}
}
