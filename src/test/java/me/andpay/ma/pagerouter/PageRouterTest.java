package me.andpay.ma.pagerouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.MobileRouterService;
import me.andpay.ac.term.api.accs.model.MobileRouter;
import me.andpay.ac.term.api.accs.model.QueryRouterReq;
import me.andpay.ac.term.api.accs.model.QueryRouterResult;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.pagerouter.api.PageRouterModule;
import me.andpay.ma.pagerouter.api.PageRouterResult;
import me.andpay.ma.pagerouter.api.model.RouterStoreUpdateReq;
import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.ma.rpc.RpcTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Routes come from the server into the route table and open the pages they name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleApp.class)
public class PageRouterTest {

	private static final List<Date> lastUpdateTimes = new ArrayList<Date>();

	private PageRouterModule router;

	private PageRouterDbStore store;

	@Before
	public void setUp() throws Exception {
		StubServer.register(MobileRouterService.class, (MobileRouterService) Proxy.newProxyInstance(
				MobileRouterService.class.getClassLoader(), new Class[] { MobileRouterService.class },
				(proxy, method, args) -> {
					lastUpdateTimes.add(((QueryRouterReq) args[0]).getLastUpdateTime());
					QueryRouterResult result = new QueryRouterResult();
					result.setMobileRouters(new ArrayList<MobileRouter>());
					result.getMobileRouters().add(router("app://urlrouter/tam/T0",
							"{\"action\":\"me.andpay.apos.T0\",\"data\":{\"from\":\"route\"}}", 1000L));
					result.getMobileRouters().add(router("app://urlrouter/help",
							"{\"redirectUrl\":\"https://help.example.com/faq\"}", 2000L));
					return result;
				}));
		RpcTestSupport.loadRpcModule().connectSimpleSSL();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("common_web_action", "me.andpay.apos.WEB");
		router = ModuleManager.loadModule(PageRouterModule.class, params);
		store = new PageRouterDbStore();
		RouterStoreUpdateReq req = new RouterStoreUpdateReq();
		req.setAppCode("APOS");
		store.initRouteStore(req);
		router.setRouteStore(store);
	}

	private static MobileRouter router(String url, String configs, long updateTime) {
		MobileRouter mobileRouter = new MobileRouter();
		mobileRouter.setUrl(url);
		mobileRouter.setConfigs(configs);
		mobileRouter.setUpdateTime(new Date(updateTime));
		return mobileRouter;
	}

	private static Intent nextStarted() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void appRouteOpensItsPageWithRouteDataOverCallerDataAndQueryOverBoth() {
		router.openWithRoute(RuntimeEnvironment.getApplication(), "app://urlrouter/tam/T0?amt=5",
				new HashMap<String, String>(Map.of("from", "caller", "amt", "1", "k", "v")));

		Intent intent = nextStarted();
		assertEquals("me.andpay.apos.T0", intent.getAction());
		assertEquals("route", intent.getStringExtra("from"));
		assertEquals("5", intent.getStringExtra("amt"));
		assertEquals("v", intent.getStringExtra("k"));
	}

	@Test
	public void redirectOpensCommonWebPageKeepingTheQuery() {
		router.openWithRoute(RuntimeEnvironment.getApplication(), "app://urlrouter/help?id=7",
				new HashMap<String, String>());

		Intent intent = nextStarted();
		assertEquals("me.andpay.apos.WEB", intent.getAction());
		assertEquals("https://help.example.com/faq?id=7", intent.getStringExtra("url"));
	}

	@Test
	public void unknownRouteReportsNotFoundAndOpensNothing() {
		List<PageRouterResult> results = new ArrayList<PageRouterResult>();
		router.openWithRoute(RuntimeEnvironment.getApplication(), "app://urlrouter/none",
				Collections.<String, String>emptyMap(), results::add);

		assertEquals("RouterErr.001", results.get(0).getCode());
		assertNull(nextStarted());
	}

	@Test
	public void nextPullAsksOnlyForRoutesNewerThanTheNewestStored() {
		lastUpdateTimes.clear();
		RouterStoreUpdateReq req = new RouterStoreUpdateReq();
		store.initRouteStore(req);

		assertEquals(new Date(2000L), lastUpdateTimes.get(0));
	}
}
