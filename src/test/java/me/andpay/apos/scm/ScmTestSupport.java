package me.andpay.apos.scm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;

/**
 * What the settings tests share: a merchant logged in through the app's own RPC client, with the
 * context the login leaves, and the screens started as Android starts them.
 */
class ScmTestSupport {

	static final String PASSWORD = "abc12345";

	private static int userSeq = 0;

	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

	static void startServer() throws Exception {
		StubServer.pointAppAt(StubServer.start(0));
	}

	/**
	 * A new user with one merchant that holds the given privileges, logged in and bound.
	 */
	static Party login(String... privileges) throws Exception {
		startApp();
		String userName = "1390000" + String.format("%04d", ++userSeq);
		StubUserStore.User user = StubUserStore.addUser(userName, PASSWORD, null);
		Party party = user.parties.get(0);
		for (String privilege : privileges) {
			party.getPrivileges().put(privilege, privilege);
		}
		RpcModule rpc = ModuleManager.getModule(RpcModule.class);
		LoginRequest request = new LoginRequest();
		request.setUserName(userName);
		request.setPassword(PASSWORD);
		rpc.getLnkService(UserAuthService.class).login(request);
		rpc.getLnkService(UserPartyAuthService.class).bindParty(party.getPartyId());

		LoginUserInfo loginUser = new LoginUserInfo();
		loginUser.setUserName(userName);
		PartyInfo partyInfo = new PartyInfo();
		partyInfo.setPartyId(party.getPartyId());
		partyInfo.setPartyName(party.getPartyName());
		partyInfo.setPrivileges(new HashMap<String, String>(party.getPrivileges()));
		Map<String, String> ext = new HashMap<String, String>();
		partyInfo.setExtFuncConfigs(ext);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("login_user", loginUser);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("party", partyInfo);
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_select_party_id", party.getPartyId());
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_his_user", userName);
		return party;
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
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		CONTROLLERS.put(controller.get(), controller);
		pump();
		return controller.get();
	}

	/**
	 * Brings a screen back to the front, as when the screen above it closes.
	 */
	static void resume(Activity activity) throws InterruptedException {
		CONTROLLERS.get(activity).pause().resume();
		pump();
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
