package me.andpay.apos.fln;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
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
 * What the loan tests share: a merchant logged in through the app's own RPC client against the
 * server stand-in, with the context the login leaves, and the screens started as Android starts
 * them.
 */
class FlnTestSupport {

	static final String PASSWORD = "abc12345";

	private static int userSeq = 0;

	static void startServer() throws Exception {
		StubServer.pointAppAt(StubServer.start(0));
	}

	static Party login() throws Exception {
		// What the launcher's start leaves for the screens behind it; the image library looks
		// for its native libraries where Android unpacks them.
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
				RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
		ConfigApplicationUtil.configWithAppChannel(RuntimeEnvironment.getApplication());
		Fresco.initialize(RuntimeEnvironment.getApplication());
		FirstPageActivity.CRASH_TAG = "crash.me.andpay.apos";

		String userName = "1380000" + String.format("%04d", ++userSeq);
		StubUserStore.User user = StubUserStore.addUser(userName, PASSWORD, null);
		Party party = user.parties.get(0);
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
		partyInfo.setExtFuncConfigs(new HashMap<String, String>());
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("login_user", loginUser);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("party", partyInfo);
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_select_party_id", party.getPartyId());
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_his_user", userName);
		return party;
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
		return start(expected, intent.setClass(RuntimeEnvironment.getApplication(), expected));
	}
}
