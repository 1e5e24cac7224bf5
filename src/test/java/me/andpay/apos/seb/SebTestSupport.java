package me.andpay.apos.seb;

import static me.andpay.apos.AposTestSupport.follow;
import static me.andpay.apos.AposTestSupport.openApp;
import static me.andpay.apos.AposTestSupport.type;

import android.app.Activity;

import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.action.ClientInitHelper;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.component.duid.DUIDManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * What the certification tests add to AposTestSupport: the terminal parameters that the app loads
 * for the chosen merchant after login (the agreements come from them), the server's record of
 * the logged-in user, and a login through the screens of a user whose merchant has the given
 * apply status on the server before the login reads it.
 */
class SebTestSupport {

	private static int seq = 0;

	static StubUserStore.User login() throws Exception {
		String partyId = AposTestSupport.login().getPartyId();
		String userName = (String) AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("login_his_user");
		RoboGuiceUtil.getInjectObject(ClientInitHelper.class, RuntimeEnvironment.getApplication()).initTermParams(userName, partyId, null);
		return StubUserStore.user(userName);
	}

	/**
	 * Logs a new user of this phone in through the screens, as AposTestSupport.loginThroughScreens
	 * does, whose merchant has the given apply status on the server before the login reads it;
	 * setup sets more of the server's data of the user.
	 */
	static HomePageActivity loginWithStatus(String applyStatus, Consumer<StubUserStore.User> setup, String... privileges)
			throws Exception {
		return AposTestSupport.loginThroughScreens(user -> {
			user.parties.get(0).setApplyStatus(applyStatus);
			setup.accept(user);
		}, privileges);
	}

	private static Activity phoneScreen;

	/**
	 * Opens the app from its launcher and gives a new user of this phone whose merchant has the
	 * given apply status on the server; the test may set more of the server's data before
	 * {@link #loginAs} logs the user in. For a login that does not end on the home page (a merchant
	 * asked for evidence), which AposTestSupport.loginThroughScreens can't give; else use
	 * {@link #loginWithStatus}.
	 */
	static StubUserStore.User openAsNewUser(String applyStatus, String... privileges) throws Exception {
		phoneScreen = openApp();
		String userName = "1360000" + String.format("%04d", ++seq);
		StubUserStore.User user = StubUserStore.addUser(userName, AposTestSupport.PASSWORD,
				DUIDManager.getInstance(RuntimeEnvironment.getApplication()).getLocalDUID());
		user.parties.get(0).setApplyStatus(applyStatus);
		for (String privilege : privileges) {
			user.parties.get(0).getPrivileges().put(privilege, privilege);
		}
		return user;
	}

	/** Logs the user in through the phone and password screens; gives the last screen shown. */
	static Activity loginAs(StubUserStore.User user) throws Exception {
		return AposTestSupport.logIn(phoneScreen, user.userName);
	}

	static String userName(HomePageActivity home) {
		return (String) AposContextUtil.getAppConfig(home).getAttribute("login_his_user");
	}
}
