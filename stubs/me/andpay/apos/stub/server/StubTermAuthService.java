// Stands in for the app's server: activation of a terminal for a merchant (SMS activation code,
// signed key store), in memory (StubUserStore).
package me.andpay.apos.stub.server;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;

import me.andpay.ac.term.api.auth.TermAuthService;
import me.andpay.apos.stub.server.StubUserStore.User;
import me.andpay.ti.base.AppBizException;

public class StubTermAuthService implements TermAuthService {

	public void sendTermActCode(String partyId) throws AppBizException {
		StubUserStore.sendCode(StubUserStore.loginUser().userName, "act" + partyId);
	}

	public void sendTermActVoiceCode(String partyId) throws AppBizException {
		sendTermActCode(partyId);
	}

	/**
	 * A trusted device needs no code; another one is activated (and bound) by the code sent for
	 * the merchant. The key store is locked with the device's key store password.
	 */
	public byte[] signTermCert(String partyId, String actCode) throws AppBizException {
		User user = StubUserStore.loginUser();
		if (StubUserStore.party(user, partyId) == null) {
			throw new AppBizException("TERM.204", "商户不存在");
		}
		String deviceId = (String) StubServer.session().get("deviceId");
		if (actCode == null) {
			if (deviceId == null || !user.devices.contains(deviceId)) {
				throw new AppBizException("TERM.205", "设备尚未激活");
			}
		} else if (!StubUserStore.checkCode(user.userName, "act" + partyId, actCode)) {
			throw new AppBizException("TERM.206", "激活码不正确，请重新输入");
		}
		if (deviceId != null) {
			user.devices.add(deviceId);
		}
		String password = deviceId == null ? "" : user.keyStorePasswords.get(deviceId);
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			keyStore.store(out, password == null ? new char[0] : password.toCharArray());
			return out.toByteArray();
		} catch (Exception e) {
			throw new AppBizException("TERM.210", "证书签发失败");
		}
	}
}
