package me.andpay.apos.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import me.andpay.ac.term.api.info.TimeService;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.weex.model.RPCResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A Weex page loaded from a local bundle calls the modules the app registered: the RPC module
 * reaches the server stand-in, and the Txn module starts the Weex sign flow.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPageActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.register(TimeService.class, (TimeService) Proxy.newProxyInstance(TimeService.class.getClassLoader(),
				new Class[] { TimeService.class }, (proxy, method, args) -> 1234567L));
		StubServer.pointAppAt(StubServer.start(0));
	}

	@Test
	public void pageCallsRpcModuleAndStartsSignFlow() throws Exception {
		FirstPageActivity.CRASH_TAG = "test";

		File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.js");
		try (FileWriter writer = new FileWriter(bundle)) {
			writer.write("// weex bundle");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
				.putExtra(WXPageActivity.EXTRA_BUNDLE_URL, "file://" + bundle.getAbsolutePath());
		WXPageActivity activity = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Field field = WXPageActivity.class.getDeclaredField("mInstance");
		field.setAccessible(true);
		String instanceId = ((WXSDKInstance) field.get(activity)).getInstanceId();

		final Object[] answer = new Object[1];
		JSCallback callback = new JSCallback() {
			@Override
			public void invoke(Object data) {
				answer[0] = data;
			}

			@Override
			public void invokeAndKeepAlive(Object data) {
				answer[0] = data;
			}
		};
		JSONArray rpcArgs = JSONArray.parseArray("[{\"packageName\":\"me.andpay.ac.term.api.info\",\"className\":\"TimeService\","
				+ "\"groupName\":\"ac-term.info-srv\",\"methodName\":\"getTime\",\"args\":[]}]");
		rpcArgs.add(callback);
		WXBridgeManager.getInstance().callModuleMethod(instanceId, "RPCModule", "callService", rpcArgs);
		assertTrue(((RPCResponse) answer[0]).isSuccess());
		assertEquals("1234567", ((RPCResponse) answer[0]).getBody());

		WXBridgeManager.getInstance().callModuleMethod(instanceId, "TxnModule", "startTxnSign", JSONArray.parseArray(
				"[{\"txnType\":\"0200\",\"amtFomat\":12.5,\"purchaseRequest\":{},\"purchaseResponse\":{\"txnId\":\"T1\"}},{}]"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("me.andpay.apos.tam.activity.SignActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
