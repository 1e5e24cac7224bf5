package me.andpay.apos.seb;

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
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;

/**
 * What the certification tests share: the server stand-in, a logged-in user, the app's own RPC
 * client, and the screens started as Android starts them.
 */
class SebTestSupport {

	static final String PASSWORD = "abc12345";

	private static int userSeq = 0;

	static void startServer() throws Exception {
		StubServer.pointAppAt(StubServer.start(0));
	}

	static <T> T service(Class<T> type) {
		return ModuleManager.getModule(RpcModule.class).getLnkService(type);
	}

	static StubUserStore.User login() throws Exception {
		startApp();
		String userName = "1370000" + String.format("%04d", ++userSeq);
		StubUserStore.User user = StubUserStore.addUser(userName, PASSWORD, null);
		LoginRequest request = new LoginRequest();
		request.setUserName(userName);
		request.setPassword(PASSWORD);
		service(UserAuthService.class).login(request);
		LoginUserInfo loginUser = new LoginUserInfo();
		loginUser.setUserName(userName);
		PartyInfo party = new PartyInfo();
		party.setPrivileges(new HashMap<String, String>());
		Map<String, String> ext = new HashMap<String, String>();
		party.setExtFuncConfigs(ext);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("login_user", loginUser);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("party", party);
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_his_user", userName);
		return user;
	}

	/**
	 * Starts the launcher screen as Android does when the user opens the app; it sets the app up.
	 */
	static void startApp() throws Exception {
		if (FirstPageActivity.CRASH_TAG == null) {
			// Robolectric gives the app no native library folder; Fresco's loader needs one.
			RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
			Activity launcher = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
			for (int i = 0; i < 10 && !launcher.isFinishing(); i++) {
				pump();
			}
		}
	}

	/**
	 * Runs the main looper until the server's answers have been handed back.
	 */
	static void pump() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		pump();
		return activity;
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
		return start(expected, intent.setClass(RuntimeEnvironment.getApplication(), cls.asSubclass(expected)));
	}
}
