// Stands in for the app's server: user login, passwords and their verification codes, in memory
// (users in StubUserStore).
package me.andpay.apos.stub.server;

import java.util.Map;
import java.util.UUID;

import me.andpay.ac.term.api.auth.ChangePasswordRequest;
import me.andpay.ac.term.api.auth.Device;
import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.ac.term.api.auth.ResetPasswordRequest;
import me.andpay.ac.term.api.auth.SendTermAuthCodeRequest;
import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.apos.stub.server.StubUserStore.User;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;

public class StubUserAuthService implements UserAuthService {

	public LoginResponse login(LoginRequest loginReq) throws AppBizException {
		String userName = StubUserStore.get(loginReq, "userName");
		User user = StubUserStore.user(userName);
		if (user == null || user.password == null) {
			throw new AppBizException("TERM.201", "该手机号尚未注册");
		}
		String authCode = StubUserStore.get(loginReq, "authCode");
		if (authCode != null && authCode.length() > 0) {
			if (!StubUserStore.checkCode(userName, "auth", authCode)) {
				throw new AppBizException("TERM.203", "验证码不正确，请重新输入");
			}
		} else {
			boolean encrypted = StubUserStore.<Boolean>get(loginReq, "transferEncrypted");
			String password = StubUserStore.plainPassword(StubUserStore.<String>get(loginReq, "password"), encrypted);
			if (!user.password.equals(password)) {
				throw new AppBizException("TERM.202", "登录密码错误，请重新输入");
			}
		}

		Device sent = StubUserStore.get(loginReq, "device");
		String deviceId = sent == null ? null : StubUserStore.<String>get(sent, "deviceId");
		Device device = new Device();
		if (deviceId != null) {
			String keyStorePassword = user.keyStorePasswords.get(deviceId);
			if (keyStorePassword == null) {
				keyStorePassword = UUID.randomUUID().toString();
				user.keyStorePasswords.put(deviceId, keyStorePassword);
			}
			device.setDeviceId(deviceId);
			device.setKeyStorePassword(keyStorePassword);
			device.setTrusted(user.devices.contains(deviceId));
		}

		Map<String, Object> session = StubServer.session();
		session.put("userName", userName);
		session.remove("authUser");
		if (deviceId != null) {
			session.put("deviceId", deviceId);
		}

		LoginResponse response = new LoginResponse();
		StubUserStore.set(response, "parties", user.parties);
		StubUserStore.set(response, "personName", user.personName);
		StubUserStore.set(response, "device", device);
		return response;
	}

	@Deprecated
	public String changePassword(String oldPassword, String newPassword) throws AppBizException {
		User user = StubUserStore.loginUser();
		if (!user.password.equals(oldPassword)) {
			throw new AppBizException("TERM.202", "原密码错误，请重新输入");
		}
		user.password = newPassword;
		return newPassword;
	}

	/**
	 * With a code (forgotten password of a logged-in user) the code is checked, else the old
	 * password. Returns the new password as it was sent.
	 */
	public String changePassword(ChangePasswordRequest request) throws AppBizException {
		User user = StubUserStore.loginUser();
		boolean encrypted = StubUserStore.<Boolean>get(request, "transferEncrypted");
		String authCode = StubUserStore.get(request, "authCode");
		if (authCode != null) {
			if (!StubUserStore.checkCode(user.userName, "change", authCode)) {
				throw new AppBizException("TERM.203", "验证码不正确，请重新输入");
			}
		} else if (!user.password.equals(StubUserStore.plainPassword(request.getOldPwd(), encrypted))) {
			throw new AppBizException("TERM.202", "原密码错误，请重新输入");
		}
		user.password = StubUserStore.plainPassword(request.getPassword(), encrypted);
		return request.getPassword();
	}

	public String resetPassword(ResetPasswordRequest request) throws AppBizException {
		String userName = StubUserStore.get(request, "userName");
		User user = StubUserStore.user(userName);
		if (user == null) {
			throw new AppBizException("TERM.201", "该手机号尚未注册");
		}
		if (!StubUserStore.checkCode(userName, "reset", StubUserStore.<String>get(request, "termResetPasswordCode"))) {
			throw new AppBizException("TERM.203", "验证码不正确，请重新输入");
		}
		if (user.realAuth && !String.valueOf(user.idCardNo).equals(StubUserStore.get(request, "identityCardNo"))) {
			throw new AppBizException("TERM.207", "身份证号与开户时填写的不一致");
		}
		boolean encrypted = StubUserStore.<Boolean>get(request, "transferEncrypted");
		user.password = StubUserStore.plainPassword(StubUserStore.<String>get(request, "password"), encrypted);
		return "OK";
	}

	public void logout() {
		StubServer.invalidateSession();
	}

	@Deprecated
	public boolean checkPassword(String cryptPwd) throws AppBizException {
		return StubUserStore.loginUser().password.equals(cryptPwd);
	}

	public boolean checkEnPassword(String enPwd) throws AppBizException {
		return StubUserStore.loginUser().password.equals(StubUserStore.plainPassword(enPwd, true));
	}

	public boolean verifyPersonName(String personName) {
		User user = StubUserStore.user(StubUserStore.authUser());
		return user != null && personName != null && personName.equals(user.personName);
	}

	public boolean verifyIdentityCardNo(String identityCardNo) {
		User user = StubUserStore.user(StubUserStore.authUser());
		return user != null && identityCardNo != null && identityCardNo.equals(user.idCardNo);
	}

	public String getLoginPwdPublicKey() {
		return StubUserStore.publicKey();
	}

	public void sendTermChangePasswordCode() {
		try {
			StubUserStore.sendCode(StubUserStore.loginUser().userName, "change");
		} catch (AppBizException e) {
			throw new AppRtException(e.getCode(), e.getLocalizedMessage());
		}
	}

	public void sendTermResetPasswordCode(String loginName) {
		if (StubUserStore.user(loginName) == null) {
			throw new AppRtException("TERM.201", "该手机号尚未注册");
		}
		StubServer.session().put("authUser", loginName);
		StubUserStore.sendCode(loginName, "reset");
	}

	public boolean verifyTermResetPasswordDynaCode(String dynaCode) {
		String userName = StubUserStore.authUser();
		boolean valid = StubUserStore.checkCode(userName, "reset", dynaCode);
		if (valid) {
			StubServer.session().put("resetUser", userName);
		}
		return valid;
	}

	public VerificationResult verifyUserNameWithErrMsg(String loginName) {
		VerificationResult result = new VerificationResult();
		if (StubUserStore.user(loginName) == null) {
			StubUserStore.set(result, "code", "TERM.201");
			StubUserStore.set(result, "errorMessage", "该手机号尚未注册");
		} else {
			StubServer.session().put("authUser", loginName);
			StubUserStore.set(result, "valid", true);
		}
		return result;
	}

	public boolean verifyUserName(String mobile) {
		return StubUserStore.user(mobile) != null;
	}

	public SendTermAuthCodeResponse sendTermAuthCode(SendTermAuthCodeRequest request) {
		String userName = StubUserStore.get(request, "userName");
		StubServer.session().put("authUser", userName);
		StubUserStore.sendCode(userName, "auth");
		return new SendTermAuthCodeResponse();
	}

	public void switchLanguage(String language) {
	}
}
