package me.andpay.apos.tam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.ConfigApplicationUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;

/**
 * What the payment tests share: the server stand-in, a logged-in merchant, and running the main
 * looper and the screens the app starts.
 */
class TamTestSupport {

	static final String USER = "13800000066";

	static final String PASSWORD = "abc12345";

	static void startServer() throws Exception {
		StubServer.pointAppAt(StubServer.start(0));
	}

	static void login() throws Exception {
		StubUserStore.addUser(USER, PASSWORD, null);
		LoginRequest request = new LoginRequest();
		request.setUserName(USER);
		request.setPassword(PASSWORD);
		ModuleManager.getModule(RpcModule.class).getLnkService(UserAuthService.class).login(request);
		LoginUserInfo user = new LoginUserInfo();
		user.setUserName(USER);
		PartyInfo party = new PartyInfo();
		Map<String, String> privileges = new HashMap<String, String>();
		privileges.put("01", "01");
		party.setPrivileges(privileges);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("login_user", user);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("party", party);
		// What the launcher screen does when the app starts; without the tag screens take the app
		// as recycled and restart it.
		FirstPageActivity.CRASH_TAG = "crash.me.andpay.apos";
		// Android gives every app a native library folder; Fresco's loader looks there.
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
		ConfigApplicationUtil.configApplication(RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs the main looper until the server's answers have been handed back.
	 */
	static void pump() throws InterruptedException {
		for (int i = 0; i < 80; i++) {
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
