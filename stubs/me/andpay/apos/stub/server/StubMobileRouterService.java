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

	/** route, its config */
	private static final Map<String, String> ROUTES = new LinkedHashMap<String, String>();

	private static final Date MADE = new Date();

	private static final String WEB_HOST = "${webHost}";

	static {
		// the routes the app opens by name, each to the screen or page controller it has for it
		ROUTES.put("app://urlrouter/lam/firstpage", screen("me.andpay.apos.lam.activity.FirstPageActivity"));
		ROUTES.put("app://urlrouter/lam/newLogin", screen("me.andpay.apos.lam.activity.NewUserLoginActivity"));
		ROUTES.put("app://urlrouter/lam/newUserPhoneNumber", screen("me.andpay.apos.lam.activity.NewUserPhoneNumberActivity"));
		ROUTES.put("app://urlrouter/tam/T0", controller("申请实时到账"));
		ROUTES.put("app://urlrouter/tam/wxApplyT0", controller("申请实时到账"));
		ROUTES.put("app://urlrouter/tam/applyT0", screen("me.andpay.apos.cfc.rts.activity.ApplyT0StlActivity"));
		ROUTES.put("app://urlrouter/tam/stlT0", screen("me.andpay.apos.cfc.rts.activity.T0StlActivity"));
		ROUTES.put("app://urlrouter/tam/queryBalance", controller("余额查询"));
		ROUTES.put("app://urlrouter/tam/scanpay", "{\"refClass\":\"me.andpay.apos.tam.activity.GatewayMoneyActivity\",\"data\":{\"type\":\"wechat\"}}");
		// a followed instrument app's messages (the card of 消息 names the app: ?appId=...)
		ROUTES.put("app://urlrouter/cfc/messageList", screen("me.andpay.apos.cfc.common.activity.MessageListActivity"));
		ROUTES.put("app://urlrouter/tqm/txnQuery", screen("me.andpay.apos.tqm.activity.TxnQueryMainActivity"));
		ROUTES.put("app://urlrouter/myDevice", screen("me.andpay.apos.scm.activity.DeviceListActivity"));
		ROUTES.put("app://urlrouter/coupon/list", screen("me.andpay.apos.cp.activity.CouponListActivity"));
		ROUTES.put("app://urlrouter/ci/credit", controller("用户评级"));
		ROUTES.put("app://urlrouter/ci/creditHome", screen("me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity"));
		ROUTES.put("app://urlrouter/ci/reportDisplay", screen("me.andpay.apos.cordova.creditinvest.activity.NativeCreditReportActivity"));
		ROUTES.put("app://urlrouter/fln/fastloan", "{\"channelType\":\"homeTabIndex\",\"type\":\"NewLoanFragment\"}");
		ROUTES.put("app://urlrouter/com/webview", screen("me.andpay.apos.common.webview.WebViewActivity"));
		// the fast pay pages and the card application page are web pages of the server
		ROUTES.put("app://urlrouter/mpay2", page("mpay/entry"));
		ROUTES.put("app://urlrouter/home/newCardBag", page("mpay/index#/cardBag"));
		ROUTES.put("app://urlrouter/card/bindCard", page("mpay/index#/bindCard"));
		ROUTES.put("app://urlrouter/creditCard/apply", page("creditCard/apply"));
		// the 计划 tab's page, and its plan reminders' pushes, which open the tab on the plan (?txnPlanType=1&id=...)
		ROUTES.put("app://urlrouter/tab/scplan", "{\"resourceUrl\":\"" + WEB_HOST + "txnPlan/index\"}");
		ROUTES.put("app://urlrouter/scplan", "{\"channelType\":\"homeTabIndex\"}");
		ROUTES.put("weex://urlrouter/WXController", "{}");
	}

	/** A route that the app's own page controller for it handles. */
	private static String controller(String desc) {
		return "{\"desc\":\"" + desc + "\"}";
	}

	/** A route to a page of the server's web host, filled in when the table is sent. */
	private static String page(String path) {
		return "{\"redirectUrl\":\"" + WEB_HOST + path + "\"}";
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
			router.setConfigs(route.getValue().replace(WEB_HOST, StubServer.webHost()));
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
