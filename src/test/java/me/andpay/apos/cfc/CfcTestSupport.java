package me.andpay.apos.cfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;

/**
 * What the credit and message tests share: a merchant logged in through the app's RPC client,
 * with the context the login leaves, and screens started as Android starts them.
 */
class CfcTestSupport {

	private static int userSeq = 0;

	static void startServer() throws Exception {
		StubServer.pointAppAt(StubServer.start(0));
	}

	static Party login(String... privileges) throws Exception {
		// what the launcher's start leaves for the screens behind it
		FirstPageActivity.CRASH_TAG = "crash.me.andpay.apos";
		String userName = "1380000" + String.format("%04d", ++userSeq);
		StubUserStore.User user = StubUserStore.addUser(userName, "abc12345", null);
		Party party = user.parties.get(0);
		for (String privilege : privileges) {
			party.getPrivileges().put(privilege, privilege);
		}
		RpcModule rpc = ModuleManager.getModule(RpcModule.class);
		LoginRequest request = new LoginRequest();
		request.setUserName(userName);
		request.setPassword("abc12345");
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
		PushMessageHelper.setPartyId(RuntimeEnvironment.getApplication(), party.getPartyId());
		return party;
	}

	static void pump() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		pump();
		return activity;
	}

	static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return start(expected, intent.setClass(RuntimeEnvironment.getApplication(), expected));
	}
}
