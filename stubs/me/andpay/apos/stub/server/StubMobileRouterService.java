// Stands in for the app's server: the route table it sends the app (each app:// or weex:// route
// with the JSON config that names the screen or controller it opens), kept in memory.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.MobileRouterService;
import me.andpay.ac.term.api.accs.model.MobileRouter;
import me.andpay.ac.term.api.accs.model.QueryRouterReq;
import me.andpay.ac.term.api.accs.model.QueryRouterResult;

/**
 * Every query gets the whole table; each route is stamped with the time the table was made.
 */
public class StubMobileRouterService implements MobileRouterService {

	/** The routes that the home page's bottom grid and the 我 menu served here open. */
	static final String TRANSFER = "app://urlrouter/trf/transfer";
	static final String CREDIT_REPAY = "app://urlrouter/pmm/creditRepay";
	static final String WALLET = "app://urlrouter/wallet/pocketMoney";
	static final String COUPON_LIST = "app://urlrouter/coupon/list";

	/** route, its config */
	private static final Map<String, String> ROUTES = new LinkedHashMap<String, String>();

	private static final Date MADE = new Date();

	static {
		ROUTES.put(TRANSFER, screen("me.andpay.apos.trf.activity.PayeeInfomationActivity"));
		ROUTES.put(CREDIT_REPAY, screen("me.andpay.apos.pmm.activity.CreditCardRepaymentActivity"));
		ROUTES.put(WALLET, screen("me.andpay.apos.wallet.activity.PocketMoneyWalletMainActivity"));
		ROUTES.put(COUPON_LIST, screen("me.andpay.apos.cp.activity.CouponListActivity"));
	}

	/** A route that opens the app's activity of that class. */
	private static String screen(String activityClass) {
		return "{\"refClass\":\"" + activityClass + "\"}";
	}

	public QueryRouterResult queryRouters(QueryRouterReq req) {
		List<MobileRouter> routers = new ArrayList<MobileRouter>();
		for (Map.Entry<String, String> route : ROUTES.entrySet()) {
			MobileRouter router = new MobileRouter();
			router.setUrl(route.getKey());
			router.setConfigs(route.getValue());
			router.setUpdateTime(MADE);
			routers.add(router);
		}
		QueryRouterResult result = new QueryRouterResult();
		result.setMobileRouters(routers);
		result.setLastUpdateTime(MADE);
		return result;
	}

	public QueryRouterResult queryRoutersWithRule(QueryRouterReq req) {
		return queryRouters(req);
	}
}
