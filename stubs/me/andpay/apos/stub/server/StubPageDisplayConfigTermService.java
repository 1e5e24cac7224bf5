// Stands in for the app's server: the page display configs it sends the app (the entries of the
// home page's top grid and bottom grid), chosen for the merchant of the call by its privileges.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.PageDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.ac.term.api.accs.model.PageDisplayConfigList;
import me.andpay.ac.term.api.accs.model.QueryPageDisplayConfigReq;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ti.base.AppBizException;

/**
 * Each home entry names the privilege that gives it (null: every merchant); the bottom grid's
 * entries carry the route they open as their click config.
 */
public class StubPageDisplayConfigTermService implements PageDisplayConfigTermService {

	/** bizName, title, the privileges of which one gives it (none: every merchant), click route */
	private static final String[][] HOME_MENUS = {
			{ "homeMyTXN", "我的收款", "01,05,A0", null },
			{ "homeKAM", "记账", "A8", null },
			{ "homeBalance", "余额查询", "03", null },
			{ "homeScanPurchase", "扫码买单", null, null },
			{ "homeT0", "实时到账", "A2", null },
			{ "homeApplyT0", "申请实时到账", "C7", null },
			{ "homeCardApplication", "申请办卡", "D1", null },
			{ "homeHelpYou", "帮你还", "C16", null },
			{ "homeCreditLoan", "信用贷", "L1", null } };

	private static final String[][] HOME_UNDER_MENUS = {
			{ "homeTransfer", "转账", "A3", StubMobileRouterService.TRANSFER },
			{ "homeRepay", "信用卡还款", "A4", StubMobileRouterService.CREDIT_REPAY } };

	public List<PageDisplayConfig> queryPageDisplayConfigs(QueryPageDisplayConfigReq req) {
		List<PageDisplayConfig> configs = new ArrayList<PageDisplayConfig>();
		for (PageDisplayConfigList list : queryPageDisplayConfigMap(req).values()) {
			configs.addAll(list.getPageDisplayConfigs());
		}
		return configs;
	}

	public Map<String, PageDisplayConfigList> queryPageDisplayConfigMap(QueryPageDisplayConfigReq req) {
		Party party;
		try {
			party = currentParty();
		} catch (AppBizException e) {
			throw new IllegalStateException(e.getMessage());
		}
		Map<String, PageDisplayConfigList> map = new HashMap<String, PageDisplayConfigList>();
		for (String scenario : req.getScenarios()) {
			if ("homeMenusAfterLogin".equals(scenario)) {
				map.put(scenario, list(HOME_MENUS, party, scenario));
			} else if ("homeUnderMenusAfterLogin".equals(scenario)) {
				map.put(scenario, list(HOME_UNDER_MENUS, party, scenario));
			}
		}
		return map;
	}

	public List<PageDisplayConfig> queryPageDisplayConfigsNoLogin(QueryPageDisplayConfigReq req) {
		List<PageDisplayConfig> configs = new ArrayList<PageDisplayConfig>();
		for (PageDisplayConfigList list : queryPageDisplayConfigMapNoLogin(req).values()) {
			configs.addAll(list.getPageDisplayConfigs());
		}
		return configs;
	}

	/** Before login the home page offers the collections entry only, which then asks to log in. */
	public Map<String, PageDisplayConfigList> queryPageDisplayConfigMapNoLogin(QueryPageDisplayConfigReq req) {
		Map<String, PageDisplayConfigList> map = new HashMap<String, PageDisplayConfigList>();
		if (req.getScenarios() != null && req.getScenarios().contains("homeMenusBeforeLogin")) {
			List<PageDisplayConfig> configs = new ArrayList<PageDisplayConfig>();
			configs.add(config(HOME_MENUS[0], "homeMenusBeforeLogin", 1));
			PageDisplayConfigList list = new PageDisplayConfigList();
			list.setPageDisplayConfigs(configs);
			map.put("homeMenusBeforeLogin", list);
		}
		return map;
	}

	static Party currentParty() throws AppBizException {
		StubUserStore.User user = StubUserStore.loginUser();
		Party party = StubUserStore.party(user, (String) StubServer.session().get("partyId"));
		return party != null ? party : user.parties.get(0);
	}

	/** Whether the merchant holds one of the comma-separated privileges (none named: yes). */
	static boolean holds(Party party, String privileges) {
		if (privileges == null) {
			return true;
		}
		for (String privilege : privileges.split(",")) {
			if (party.getPrivileges() != null && party.getPrivileges().containsKey(privilege)) {
				return true;
			}
		}
		return false;
	}

	private static PageDisplayConfigList list(String[][] entries, Party party, String scenario) {
		List<PageDisplayConfig> configs = new ArrayList<PageDisplayConfig>();
		for (String[] entry : entries) {
			if (holds(party, entry[2])) {
				configs.add(config(entry, scenario, configs.size() + 1));
			}
		}
		PageDisplayConfigList list = new PageDisplayConfigList();
		list.setPageDisplayConfigs(configs);
		return list;
	}

	private static PageDisplayConfig config(String[] entry, String scenario, int position) {
		PageDisplayConfig config = new PageDisplayConfig();
		config.setConfigId(Long.valueOf(position));
		config.setBizName(entry[0]);
		config.setScenario(scenario);
		config.setPriority(position);
		config.setResConfig("{\"title\":\"" + entry[1] + "\",\"icon\":\"com_swipe_txn_icon\"}");
		config.setExtData("{\"position\":\"" + position + "\"}");
		if (entry[3] != null) {
			config.setClickConfig("{\"route\":\"" + entry[3] + "\"}");
		}
		return config;
	}
}
