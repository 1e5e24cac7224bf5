// Stands in for the app's server: self-registration of a new user and the first password, in
// memory (StubUserStore).
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.ac.term.api.open.PartyResiterRequest;
import me.andpay.ac.term.api.open.PartyResiterResponse;
import me.andpay.ac.term.api.open.PartySelfRegService;
import me.andpay.apos.stub.server.StubUserStore.User;
import me.andpay.ti.base.AppBizException;

public class StubPartySelfRegService implements PartySelfRegService {

	public boolean applyRegister() throws AppBizException {
		User user = StubUserStore.user(StubUserStore.authUser());
		return user == null || user.parties.isEmpty();
	}

	public boolean applyInitPassword() throws AppBizException {
		User user = StubUserStore.user(StubUserStore.authUser());
		return user == null || user.password == null;
	}

	/**
	 * Registers the phone number whose code was checked in this session; the device it was
	 * checked on is bound.
	 */
	public PartyResiterResponse selfRegister(PartyResiterRequest request) throws AppBizException {
		String userName = (String) StubServer.session().get("verifiedUser");
		PartyResiterResponse response = new PartyResiterResponse();
		if (userName == null) {
			StubUserStore.set(response, "respMsg", "请先验证手机号");
			return response;
		}
		User user = StubUserStore.user(userName);
		if (user != null && !user.parties.isEmpty()) {
			StubUserStore.set(response, "respMsg", "该手机号已注册，请直接登录");
			return response;
		}
		String password = StubUserStore.get(request, "password");
		if (user == null) {
			user = StubUserStore.addUser(userName, password, (String) StubServer.session().get("authDevice"));
		} else {
			if (password != null) {
				user.password = password;
			}
			StubUserStore.addParty(user, user.personName + "的店");
		}
		Party party = user.parties.get(0);
		StubUserStore.set(response, "success", true);
		StubUserStore.set(response, "partyId", StubUserStore.get(party, "partyId"));
		return response;
	}

	/**
	 * Sets the password of a user who proved the phone by a reset code, of the logged-in user, or
	 * of a registered user without a password.
	 */
	public String setInitPassword(InitPasswordRequest request) throws AppBizException {
		Object loginUser = StubServer.session().get("userName");
		Object resetUser = StubServer.session().get("resetUser");
		Object verifiedUser = StubServer.session().get("verifiedUser");
		String userName = (String) (resetUser != null ? resetUser : loginUser != null ? loginUser : verifiedUser);
		User user = StubUserStore.user(userName);
		if (user == null) {
			throw new AppBizException("TERM.208", "请先验证手机号");
		}
		boolean encrypted = StubUserStore.<Boolean>get(request, "transferEncrypted");
		user.password = StubUserStore.plainPassword(StubUserStore.<String>get(request, "password"), encrypted);
		return "OK";
	}

	public boolean isRealAuth() throws AppBizException {
		User user = StubUserStore.user(StubUserStore.authUser());
		return user != null && user.realAuth;
	}
}
