// Stands in for the app's server: device trust and binding a device by an SMS code, in memory
// (StubUserStore). Serves DeviceAuthService and DeviceAuthServiceV2.
package me.andpay.apos.stub.server;

import java.util.Map;

import me.andpay.ac.term.api.auth.ApplyOperationCodeReq;
import me.andpay.ac.term.api.auth.DeviceAuthService;
import me.andpay.ac.term.api.auth.DeviceAuthServiceV2;
import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.ac.term.api.auth.VerifyOperationCodeReq;
import me.andpay.ac.term.api.base.VerifiBindDeviceResult;
import me.andpay.apos.stub.server.StubUserStore.User;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;

public class StubDeviceAuthService implements DeviceAuthService, DeviceAuthServiceV2 {

	/**
	 * The trust check names the user and the device that the next calls are about.
	 */
	public boolean isTrustDevice(String userName, Map<String, String> additionalData) throws AppBizException {
		Map<String, Object> session = StubServer.session();
		session.put("authUser", userName);
		String deviceId = deviceId(additionalData);
		if (deviceId != null) {
			session.put("authDevice", deviceId);
		}
		User user = StubUserStore.user(userName);
		return user != null && deviceId != null && user.devices.contains(deviceId);
	}

	public void sendVerifyCode() {
		StubUserStore.sendCode(authUser(), "auth");
	}

	public void sendVoiceVerifyCode() {
		StubUserStore.sendCode(authUser(), "auth");
	}

	public SendTermAuthCodeResponse sendAuthCode(String authMethod) {
		StubUserStore.sendCode(authUser(), "auth");
		return new SendTermAuthCodeResponse();
	}

	/**
	 * A user who registers after this keeps the device as bound.
	 */
	public VerifiBindDeviceResult verifyAndBindDevice(String verifyCode) {
		String userName = authUser();
		VerifiBindDeviceResult result = new VerifiBindDeviceResult();
		if (!StubUserStore.checkCode(userName, "auth", verifyCode)) {
			StubUserStore.set(result, "errorMessage", "验证码不正确，请输入正确的验证码。");
			return result;
		}
		String deviceId = (String) StubServer.session().get("authDevice");
		User user = StubUserStore.user(userName);
		if (user != null && deviceId != null) {
			user.devices.add(deviceId);
		}
		StubServer.session().put("verifiedUser", userName);
		StubUserStore.set(result, "valid", true);
		return result;
	}

	public boolean verifyOperationCode(VerifyOperationCodeReq operationCode) {
		return false;
	}

	public String applyOperationCode(ApplyOperationCodeReq applyRequest) throws AppBizException {
		throw new AppBizException("TERM.209", "暂不支持该操作");
	}

	public boolean bindDevice(String deviceId) {
		User user = StubUserStore.user(authUser());
		if (user == null || deviceId == null) {
			return false;
		}
		user.devices.add(deviceId);
		return true;
	}

	private static String authUser() {
		String userName = StubUserStore.authUser();
		if (userName == null) {
			throw new AppRtException("TERM.208", "请先输入手机号");
		}
		return userName;
	}

	private static String deviceId(Map<String, String> deviceInfo) {
		if (deviceInfo == null) {
			return null;
		}
		for (String key : new String[] { "DUID", "duid", "dUID", "deviceId" }) {
			Object value = deviceInfo.get(key);
			if (value != null) {
				return String.valueOf(value);
			}
		}
		return null;
	}
}
