package me.andpay.apos.tqm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.ConfigApplicationUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;

/**
 * What the query, refund and settlement tests share: a logged-in merchant (logged in through the
 * app's own RPC client, with the context the login leaves) and a payment on the server.
 */
class TqmTestSupport {

	static final String USER = "13800000088";

	static final String PASSWORD = "abc12345";

	static void startServer() throws Exception {
		StubServer.pointAppAt(StubServer.start(0));
	}

	static void login() throws Exception {
		// What the launcher's start leaves for the screens behind it; the image library looks
		// for its native libraries where Android unpacks them.
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
				RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
		ConfigApplicationUtil.configWithAppChannel(RuntimeEnvironment.getApplication());
		Fresco.initialize(RuntimeEnvironment.getApplication());
		FirstPageActivity.CRASH_TAG = "crash.me.andpay.apos";
		StubUserStore.addUser(USER, PASSWORD, null);
		LoginRequest request = new LoginRequest();
		request.setUserName(USER);
		request.setPassword(PASSWORD);
		RpcModule rpc = ModuleManager.getModule(RpcModule.class);
		rpc.getLnkService(UserAuthService.class).login(request);

		LoginUserInfo user = new LoginUserInfo();
		user.setUserName(USER);
		PartyInfo party = new PartyInfo();
		Map<String, String> privileges = new HashMap<String, String>();
		privileges.put("01", "01");
		party.setPrivileges(privileges);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("login_user", user);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("party", party);
	}

	/**
	 * A successful card payment as the payment service keeps it.
	 */
	static TxnRecord payment(String amount) {
		TxnRecord record = new TxnRecord();
		record.setTxnType(StubTxnStore.TXN_TYPE_PURCHASE);
		record.setTxnFlag("S");
		record.setSalesAmt(new BigDecimal(amount));
		record.setShortPan("622202******1234");
		record.setIssuerName("工商银行");
		return StubTxnStore.add(record);
	}

	/**
	 * Runs the main looper until the server's answers have been handed back.
	 */
	static void pump() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The activity the given one started, created as Android would create it.
	 */
	static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent.getComponent() == null) {
			intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		T activity = expected.cast(Robolectric.buildActivity(cls, intent).setup().get());
		pump();
		return activity;
	}
}
