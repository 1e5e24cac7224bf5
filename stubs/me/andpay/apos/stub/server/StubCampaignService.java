// Stands in for the server's campaign (marketing) service: answers from the campaigns it holds,
// by scenario (banners, pop-ups, the campaign centre); none unless a campaign is put in, for all
// merchants or for one (served to a session of that merchant). Keeps the user statuses (shown,
// clicked) that the app reports for them.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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

	private static final Map<String, List<CampaignInfo>> PARTY_CAMPAIGNS = new ConcurrentHashMap<String, List<CampaignInfo>>();

	/** Runs a campaign in its scenario. */
	public static void put(CampaignInfo campaign) {
		CAMPAIGNS.add(campaign);
	}

	/** Runs a campaign in its scenario for the merchant of the given party id only. */
	public static void put(String partyId, CampaignInfo campaign) {
		List<CampaignInfo> campaigns = PARTY_CAMPAIGNS.get(partyId);
		if (campaigns == null) {
			campaigns = Collections.synchronizedList(new ArrayList<CampaignInfo>());
			PARTY_CAMPAIGNS.put(partyId, campaigns);
		}
		campaigns.add(campaign);
	}

	private static List<CampaignInfo> of(String scenario) {
		return of(scenario, CAMPAIGNS, new ArrayList<CampaignInfo>());
	}

	private static List<CampaignInfo> of(String scenario, List<CampaignInfo> campaigns, List<CampaignInfo> result) {
		synchronized (campaigns) {
			for (CampaignInfo campaign : campaigns) {
				if (scenario != null && scenario.equals(campaign.getScenario())) {
					result.add(campaign);
				}
			}
		}
		return result;
	}

	/** The campaigns of the scenario for all merchants and for the merchant of this session. */
	private static List<CampaignInfo> ofParty(String scenario) {
		List<CampaignInfo> result = of(scenario);
		List<CampaignInfo> campaigns = PARTY_CAMPAIGNS.get(String.valueOf(StubServer.session().get("partyId")));
		return campaigns == null ? result : of(scenario, campaigns, result);
	}

	private static Map<String, CampaignListInfo> map(Set<String> scenarios, boolean login) {
		Map<String, CampaignListInfo> result = new HashMap<String, CampaignListInfo>();
		if (scenarios != null) {
			for (String scenario : scenarios) {
				List<CampaignInfo> campaigns = login ? ofParty(scenario) : of(scenario);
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
		return ofParty(queryCampaignRequest.getScenario());
	}

	@Override
	public Map<String, CampaignListInfo> getValidCampMap(QueryCampaignRequest queryCampaignRequest) throws AppBizException {
		return map(queryCampaignRequest.getScenarios(), true);
	}

	@Override
	public Map<String, CampaignListInfo> getValidCampMapNoLogin(QueryCampaignRequest queryCampaignRequest) throws AppBizException {
		return map(queryCampaignRequest.getScenarios(), false);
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
