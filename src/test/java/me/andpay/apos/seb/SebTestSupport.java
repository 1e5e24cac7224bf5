package me.andpay.apos.seb;

import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.action.ClientInitHelper;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * What the certification tests add to AposTestSupport: the terminal parameters that the app loads
 * for the chosen merchant after login (the agreements come from them), and the server's record of
 * the logged-in user.
 */
class SebTestSupport {

	static StubUserStore.User login() throws Exception {
		String partyId = AposTestSupport.login().getPartyId();
		String userName = (String) AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("login_his_user");
		RoboGuiceUtil.getInjectObject(ClientInitHelper.class, RuntimeEnvironment.getApplication()).initTermParams(userName, partyId, null);
		return StubUserStore.user(userName);
	}
}
