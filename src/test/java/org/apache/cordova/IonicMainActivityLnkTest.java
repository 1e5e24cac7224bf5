package org.apache.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.andpay.ac.term.api.info.TimeService;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.ma.rpc.RpcTestSupport;

import org.apache.cordova.activity.IonicMainActivity;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A Cordova page's lnk request: the plugin registered in config.xml calls a terminal service on the
 * server stand-in and answers the page with the JSON of the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IonicMainActivityLnkTest {

	@Test
	public void lnkActionAnswersWithServerResult() throws Exception {
		StubServer.register(TimeService.class, (TimeService) Proxy.newProxyInstance(TimeService.class.getClassLoader(),
				new Class[] { TimeService.class }, (proxy, method, args) -> 1234567L));
		RpcTestSupport.loadRpcModule().connectSimpleSSL();

		Intent intent = new Intent().putExtra(IonicMainActivity.INDEX_PATH, "file:///android_asset/www/index.html")
				.putExtra(IonicMainActivity.INITAL_TITLE, "信用");
		IonicMainActivity activity = Robolectric.buildActivity(IonicMainActivity.class, intent).setup().get();
		CordovaPlugin plugin = activity.appView.getPluginManager().getPlugin("CDVLnkRequestPlugin");

		final CountDownLatch done = new CountDownLatch(1);
		final PluginResult[] answer = new PluginResult[1];
		CallbackContext callback = new CallbackContext("1", activity.appView) {
			@Override
			public void sendPluginResult(PluginResult pluginResult) {
				answer[0] = pluginResult;
				done.countDown();
			}
		};
		assertTrue(plugin.execute("lnkAction", new JSONArray("[\"" + TimeService.class.getName() + "\",\"\",\"getTime\"]"), callback));

		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(PluginResult.Status.OK.ordinal(), answer[0].getStatus());
		assertEquals("1234567", answer[0].getStrMessage());
	}
}
