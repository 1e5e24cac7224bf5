// Stands in for the app's server: the view display configs it sends the app (the rows of the "我"
// menu), chosen for the merchant of the call by its privileges.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.ViewDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.ViewDisplayRequest;
import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ti.base.AppBizException;

/**
 * Answers the 我 menu ("ScmMeMenu"): each row names the privilege that gives it (null: every
 * merchant); a logged-out caller gets the rows that need no merchant.
 */
public class StubViewDisplayConfigTermService implements ViewDisplayConfigTermService {

	/** bizName, title, icon, the privileges of which one gives it (none: every merchant), route */
	private static final String[][] ME_MENU = {
			{ "meWallet", "零钱包", "com_my_gohead_icon", "B16", StubMobileRouterService.WALLET },
			{ "meCoupon", "优惠券", "com_my_coupon_icon", "C4", StubMobileRouterService.COUPON_LIST },
			{ "meReceiptCode", "收款码", "com_my_gohead_icon", "C10", null },
			{ "meLimitAndRate", "费率额度", "com_my_gohead_icon", null, null },
			{ "meDevice", "设备报修", "com_my_gohead_icon", "R1", null },
			{ "meReceipt", "收单明细", "com_my_gohead_icon", "06", null },
			{ "meAccountSafe", "账户安全", "com_my_safety_icon", null, null },
			{ "meHelpCenter", "帮助中心", "com_my_about_us_icon", null, null },
			{ "meSet", "设置", "com_my_gohead_icon", null, null } };

	private static Map<String, String> row(String[] entry) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("bizName", entry[0]);
		row.put("title", entry[1]);
		row.put("icon", entry[2]);
		if (entry[4] != null) {
			row.put("route", entry[4]);
		}
		return row;
	}

	public ViewDisplayResponse queryDisplayConfig(ViewDisplayRequest request) {
		Party party = null;
		if (StubServer.session().get("userName") != null) {
			try {
				party = StubPageDisplayConfigTermService.currentParty();
			} catch (AppBizException e) {
				party = null;
			}
		}
		List<Map<String, String>> meMenu = new ArrayList<Map<String, String>>();
		for (String[] entry : ME_MENU) {
			boolean given = party == null ? entry[3] == null && !"meLimitAndRate".equals(entry[0])
					: StubPageDisplayConfigTermService.holds(party, entry[3]);
			// the collections list needs a collecting privilege besides 06
			if (given && "meReceipt".equals(entry[0])) {
				given = StubPageDisplayConfigTermService.holds(party, "01,05,A0");
			}
			if (given) {
				meMenu.add(row(entry));
			}
		}
		Map<String, List<Map<String, String>>> viewInfos = new HashMap<String, List<Map<String, String>>>();
		if (request.getViewNames() != null && request.getViewNames().contains("ScmMeMenu")) {
			viewInfos.put("ScmMeMenu", meMenu);
		}
		ViewDisplayResponse response = new ViewDisplayResponse();
		response.setViewInfos(viewInfos);
		return response;
	}
}
