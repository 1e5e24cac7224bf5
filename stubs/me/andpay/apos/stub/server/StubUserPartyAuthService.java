// Stands in for the app's server: binding one of the logged-in user's merchants to the session,
// in memory (StubUserStore).
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.ti.base.AppBizException;

public class StubUserPartyAuthService implements UserPartyAuthService {

	public Party bindParty(String partyId) throws AppBizException {
		Party party = flushPrivileges(partyId);
		StubServer.session().put("partyId", partyId);
		return party;
	}

	public Party flushPrivileges(String partyId) throws AppBizException {
		Party party = StubUserStore.party(StubUserStore.loginUser(), partyId);
		if (party == null) {
			throw new AppBizException("TERM.204", "商户不存在");
		}
		return party;
	}
}
