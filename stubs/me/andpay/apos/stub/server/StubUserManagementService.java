// Stands in for the app's server: the verification codes to a new phone number and changing the
// logged-in user's phone number (user name), in memory (StubUserStore).
package me.andpay.apos.stub.server;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.OperationResult;
import me.andpay.ac.term.api.user.AddUserRequest;
import me.andpay.ac.term.api.user.PartyUsers;
import me.andpay.ac.term.api.user.SendVerificationCodeRequest;
import me.andpay.ac.term.api.user.UpdateUsernameRequest;
import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserManagementService;
import me.andpay.ac.term.api.user.UserRole;
import me.andpay.apos.stub.server.StubUserStore.User;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.TreeNode;

/**
 * Codes are sent for the purpose "changePhone"; what no screen of these jobs asks for is refused.
 */
public class StubUserManagementService implements UserManagementService {

	public String sendVerificationCode(String userName) throws AppBizException {
		checkNewPhone(userName);
		StubUserStore.sendCode(userName, "changePhone");
		return null;
	}

	public void sendVoiceVerificationCode(String userName) throws AppBizException {
		checkNewPhone(userName);
		StubUserStore.sendCode(userName, "changePhone");
	}

	public OperationResult updateUsername(UpdateUsernameRequest request) {
		OperationResult result = new OperationResult();
		try {
			User user = StubUserStore.loginUser();
			String password = StubUserStore.plainPassword(request.getPassword(), request.isTransferEncrypted());
			if (!user.password.equals(password)) {
				result.setRespMessage("登录密码错误");
			} else if (!StubUserStore.checkCode(request.getUserName(), "changePhone", request.getDynaCode())) {
				result.setRespMessage("验证码不正确，请重新输入");
			} else {
				checkNewPhone(request.getUserName());
				rename(user, request.getUserName());
				StubServer.session().put("userName", user.userName);
				result.setSuccess(true);
				result.setRespMessage("手机号修改成功");
			}
		} catch (AppBizException e) {
			result.setRespMessage(e.getLocalizedMessage());
		}
		return result;
	}

	private static void checkNewPhone(String phone) throws AppBizException {
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new AppBizException("USER.101", "请输入正确的手机号");
		}
		if (StubUserStore.user(phone) != null) {
			throw new AppBizException("USER.102", "该手机号已注册");
		}
	}

	@SuppressWarnings("unchecked")
	private static void rename(User user, String userName) {
		try {
			Field field = StubUserStore.class.getDeclaredField("USERS");
			field.setAccessible(true);
			Map<String, User> users = (Map<String, User>) field.get(null);
			users.remove(user.userName);
			user.userName = userName;
			users.put(userName, user);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public UserInfo getUserInfo(String partyId, String roleId) throws AppBizException {
		throw refused();
	}

	public void addUser(UserInfo userInfo) throws AppBizException {
		throw refused();
	}

	public void addUserWithSMS(AddUserRequest request) throws AppBizException {
		throw refused();
	}

	public void updateUser(UserInfo userInfo) throws AppBizException {
		throw refused();
	}

	public boolean checkPassword(String userName, String password) throws AppBizException {
		throw refused();
	}

	public String changePassword(String userName, String oldPassword, String newPassword) throws AppBizException {
		throw refused();
	}

	public String resetPassword(String userName, String roleId) throws AppBizException {
		throw refused();
	}

	public void lockUser(String username) throws AppBizException {
		throw refused();
	}

	public void unlockUser(String username) throws AppBizException {
		throw refused();
	}

	public void removeUserPartyRelation(String userName, String partyId) throws AppBizException {
		throw refused();
	}

	public TreeNode<PartyUsers> getPartyUsersHierarchy() {
		return null;
	}

	public List<UserRole> getUserRoles() {
		return null;
	}

	public String sendVerificationCode(String userName, String dynaCodeScope) throws AppBizException {
		return sendVerificationCode(userName);
	}

	public String sendVerificationCodeV2(SendVerificationCodeRequest request) throws AppBizException {
		throw refused();
	}

	public void sendOldMobileVerificationCode() throws AppBizException {
		throw refused();
	}

	private static AppBizException refused() {
		return new AppBizException("SYS.001", "暂不支持该服务");
	}
}
