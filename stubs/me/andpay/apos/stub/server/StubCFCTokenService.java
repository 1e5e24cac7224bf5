// Stands in for the app's server: the access tokens it issues to the logged-in merchant for an instrument app it follows, with the merchant's openId for that app.
package me.andpay.apos.stub.server;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.cfc.CFCPartyInfoAccessToken;
import me.andpay.ac.term.api.cfc.CFCTokenService;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;

/**
 * A merchant's openId for an app is made when the app first asks for it and kept; each call issues a
 * new token, which issued() reads as the app's page would be handed it.
 */
public class StubCFCTokenService implements CFCTokenService {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** By partyId + "/" + appId. */
	private static final Map<String, String> OPEN_IDS = new ConcurrentHashMap<String, String>();

	private static final Map<String, CFCPartyInfoAccessToken> ISSUED = new ConcurrentHashMap<String, CFCPartyInfoAccessToken>();

	/** The token last issued to the merchant for the app, or null. */
	public static CFCPartyInfoAccessToken issued(String partyId, String appId) {
		return ISSUED.get(partyId + "/" + appId);
	}

	public CFCPartyInfoAccessToken getAccessToken(String appId) {
		try {
			StubUserStore.loginUser();
		} catch (AppBizException e) {
			throw new AppRtException(e.getCode(), e.getLocalizedMessage());
		}
		String partyId = String.valueOf(StubServer.session().get("partyId"));
		if (!StubCFCAppService.followed(partyId).contains(appId)) {
			throw new AppRtException("CFC.002", "您尚未关注该应用");
		}
		byte[] secret = new byte[24];
		RANDOM.nextBytes(secret);
		CFCPartyInfoAccessToken token = new CFCPartyInfoAccessToken();
		token.setAppAccessToken(Base64.getEncoder().encodeToString(secret));
		token.setAppId(appId);
		token.setOpenId(OPEN_IDS.computeIfAbsent(partyId + "/" + appId, key -> UUID.randomUUID().toString().replace("-", "")));
		ISSUED.put(partyId + "/" + appId, token);
		return token;
	}
}
