package me.andpay.apos.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Map;

import me.andpay.ac.term.api.info.TimeService;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.stub.server.StubAppModuleTermService;
import me.andpay.apos.stub.server.StubDownloads;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubTermParaService;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.weex.model.RPCResponse;
import me.andpay.ma.mposdriver.api.CardReaderTypes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A Weex page loaded from a local bundle calls the modules the app registered: the RPC module
 * reaches the server stand-in, the Txn module starts the Weex flows, and the Native, Log,
 * Navigator, Dialog and CardReader modules answer the page. The page screen is started directly
 * with a bundle, as the Weex router starts it, and the modules are called as the engine calls them;
 * the modules the server publishes reach the app from the home page, and their route opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPageActivityTest {

	private WXPageActivity activity;

	private String instanceId;

	private final Object[] answer = new Object[1];

	private final JSCallback callback = new JSCallback() {
		@Override
		public void invoke(Object data) {
			answer[0] = data;
		}

		@Override
		public void invokeAndKeepAlive(Object data) {
			answer[0] = data;
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.register(TimeService.class, (TimeService) Proxy.newProxyInstance(TimeService.class.getClassLoader(),
				new Class[] { TimeService.class }, (proxy, method, args) -> 1234567L));
		StubServer.pointAppAt(StubServer.start(0));
	}

	private void openPage() throws Exception {
		FirstPageActivity.CRASH_TAG = "test";
		File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.js");
		try (FileWriter writer = new FileWriter(bundle)) {
			writer.write("// weex bundle");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
				.putExtra(WXPageActivity.EXTRA_BUNDLE_URL, "file://" + bundle.getAbsolutePath());
		activity = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Field field = WXPageActivity.class.getDeclaredField("mInstance");
		field.setAccessible(true);
		instanceId = ((WXSDKInstance) field.get(activity)).getInstanceId();
	}

	/** The page calls module.method with the given JSON arguments, then the page's callback if any. */
	private Object call(String module, String method, String args, boolean withCallback) throws Exception {
		JSONArray array = JSONArray.parseArray(args);
		if (withCallback) {
			array.add(callback);
		}
		Object result = WXBridgeManager.getInstance().callModuleMethod(instanceId, module, method, array);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private String nextStarted() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void publishedModulesAreUnpackedFromTheHomePageAndTheirRouteOpensThem() throws Exception {
		// the server turns 帮你还 into its Weex module apw-dhc, and publishes it and another
		StubTermParaService.PARAS.put("weexDhcSwitch", "1");
		HomePageActivity home = AposTestSupport.loginThroughScreens(user -> {
			try {
				StubAppModuleTermService.publish("apw-dhc", "weex", 3, "// 帮你还");
				StubAppModuleTermService.publish("mw-csp", "weex", 1, "// csp");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, "C16");
		assertEquals("// 帮你还", unpackedPage(home, "apw-dhc"));
		assertEquals("// csp", unpackedPage(home, "mw-csp"));

		Activity page = AposTestSupport.tapHomeItem(home, "帮你还");
		assertEquals(WXPageActivity.class, page.getClass());
		assertEquals("file://" + new File(home.getFilesDir(), "weex/apw-dhc/index.js").getAbsolutePath(),
				page.getIntent().getStringExtra(WXPageActivity.EXTRA_BUNDLE_URL));

		// a module the app holds at the published version is not downloaded again; a newer one is
		int downloads = StubDownloads.count("apw-dhc");
		AposTestSupport.resume(home);
		assertEquals(downloads, StubDownloads.count("apw-dhc"));
		StubAppModuleTermService.publish("apw-dhc", "weex", 4, "// 帮你还 4");
		AposTestSupport.resume(home);
		assertEquals("// 帮你还 4", unpackedPage(home, "apw-dhc"));
	}

	/** The page of the module as unpacked in the app's weex folder. */
	private static String unpackedPage(HomePageActivity home, String module) throws Exception {
		return new String(Files.readAllBytes(new File(home.getFilesDir(), "weex/" + module + "/index.js").toPath()), "UTF-8");
	}

	@Test
	public void pageCallsRpcModule() throws Exception {
		openPage();
		call("RPCModule", "callService", "[{\"packageName\":\"me.andpay.ac.term.api.info\",\"className\":\"TimeService\","
				+ "\"groupName\":\"ac-term.info-srv\",\"methodName\":\"getTime\",\"args\":[]}]", true);
		assertTrue(((RPCResponse) answer[0]).isSuccess());
		assertEquals("1234567", ((RPCResponse) answer[0]).getBody());
	}

	@Test
	public void signFlowRunsFromTheSignatureToTheVoucher() throws Exception {
		AposTestSupport.login("01");
		openPage();
		call("TxnModule", "startTxnSign",
				"[{\"txnType\":\"0200\",\"amtFomat\":12.5,\"purchaseRequest\":{},\"purchaseResponse\":{\"txnId\":\"T1\"}},{\"showAmt\":\"￥12.50\"}]", false);
		SignActivity sign = AposTestSupport.next(activity, SignActivity.class);
		assertEquals("￥12.50", sign.amtTv.getText().toString());
		for (int i = 0; i < 2; i++) {
			long now = SystemClock.uptimeMillis();
			sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
			sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 90, 0));
		}
		AposTestSupport.tap(sign.nextBtn);
		AposTestSupport.pump();

		assertEquals("me.andpay.apos.tam.activity.WeexPurchaseSuccessActivity",
				shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void txnModuleStartsSupplementarySignAndChallengeFlows() throws Exception {
		openPage();
		call("TxnModule", "startSupplementarySign",
				"[{\"txnType\":\"0200\",\"amtFomat\":8,\"purchaseRequest\":{},\"purchaseResponse\":{\"txnId\":\"T2\"}},{}]", false);
		assertEquals("me.andpay.apos.tqm.activity.TxnDetailActivity", nextStarted());

		call("TxnModule", "startTxnChallenge", "[{\"txnType\":\"0200\",\"amtFomat\":8,\"purchaseRequest\":{},"
				+ "\"purchaseResponse\":{\"txnId\":\"T3\",\"challengeCode\":\"CLG001\","
				+ "\"challengeRefData\":\"{\\\"clg_cardHolderCardImage\\\":\\\"1\\\"}\"}}]", false);
		assertEquals("me.andpay.apos.tcm.activity.PhotoChallengeActivity", nextStarted());
	}

	@Test
	public void nativeLogNavigatorAndDialogAnswerThePage() throws Exception {
		openPage();
		call("NativeModule", "setTitle", "[\"我的账单\"]", false);
		assertEquals("我的账单", activity.getTiTitleBar().getTitle().getText().toString());
		call("NativeModule", "setConfigValue", "[{\"weexKey\":\"v1\"}]", false);
		assertEquals("v1", AposContextUtil.getAppConfig(activity).getAttribute("weexKey"));
		assertEquals("\"v1\"", call("NativeModule", "getConfigValue", "[\"weexKey\"]", false));
		call("LogModule", "i", "[\"page\",\"loaded\"]", false);

		call("NavigatorModule", "push", "[\"{\\\"url\\\":\\\"https://h5.example/bill.js\\\"}\"]", true);
		assertEquals("WX_SUCCESS", answer[0]);
		Intent pushed = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://h5.example/bill.js", pushed.getStringExtra("bundleUrl"));

		call("WeexDialogModule", "showDialog", "[{\"title\":\"提示\",\"message\":\"确认提交？\",\"showCancel\":true}]", true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		AposTestSupport.tap(dialog.findViewById(R.id.com_prompt_canel_btn));
		assertEquals(false, ((Map<?, ?>) answer[0]).get("okClicked"));
	}

	@Test
	public void cardReaderModuleLoadsAndReportsTheReader() throws Exception {
		openPage();
		call("CardReaderModule", "loadCardreaderDriver", "[" + CardReaderTypes.NEW_LAND + "]", false);

		assertEquals(CardReaderTypes.NEW_LAND, call("CardReaderModule", "getCardReaderType", "[]", false));
		Map<?, ?> environment = (Map<?, ?>) call("CardReaderModule", "getCardReaderEnvironment", "[]", false);
		assertEquals(false, environment.get("deviceConnect"));
	}
}
