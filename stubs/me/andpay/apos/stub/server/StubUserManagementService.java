// Stands in for the app's server: the verification codes to a new phone number, changing the
// logged-in user's phone number (user name), and the merchant's clerks (list, detail, add with the
// code sent to the clerk's phone, edit), in memory (StubUserStore).
package me.andpay.apos.stub.server;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.base.OperationResult;
import me.andpay.ac.term.api.user.AddUserRequest;
import me.andpay.ac.term.api.user.PartyUsers;
import me.andpay.ac.term.api.user.SendVerificationCodeRequest;
import me.andpay.ac.term.api.user.UpdateUsernameRequest;
import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserManagementService;
import me.andpay.ac.term.api.user.UserPartyInfo;
import me.andpay.ac.term.api.user.UserRole;
import me.andpay.apos.stub.server.StubUserStore.User;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.util.TreeNode;

/**
 * Codes are sent for the purpose "changePhone", or "addUser" to the phone of a clerk to add; what
 * no screen of these jobs asks for is refused.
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

	private static void rename(User user, String userName) {
		Map<String, User> users = users();
		users.remove(user.userName);
		user.userName = userName;
		users.put(userName, user);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, User> users() {
		try {
			Field field = StubUserStore.class.getDeclaredField("USERS");
			field.setAccessible(true);
			return (Map<String, User>) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The merchant the logged-in user works for now: the one bound to the session, else the first.
	 */
	private static Party currentParty() throws AppBizException {
		User user = StubUserStore.loginUser();
		Party party = StubUserStore.party(user, (String) StubServer.session().get("partyId"));
		return party != null ? party : user.parties.get(0);
	}

	/**
	 * A user of a merchant of the logged-in user, with his place in that merchant; the app asks by
	 * user name and merchant.
	 */
	public UserInfo getUserInfo(String userName, String partyId) throws AppBizException {
		return userInfo(StubUserStore.user(userName), membership(userName, partyId));
	}

	/**
	 * The user's place in a merchant of the logged-in user, else the error that there is no such user.
	 */
	private static Party membership(String userName, String partyId) throws AppBizException {
		User user = StubUserStore.user(userName);
		Party party = user == null || StubUserStore.party(StubUserStore.loginUser(), partyId) == null ? null
				: StubUserStore.party(user, partyId);
		if (party == null) {
			throw new AppBizException("USER.201", "用户不存在");
		}
		return party;
	}

	private static UserInfo userInfo(User user, Party party) {
		UserInfo info = new UserInfo();
		info.setUserName(user.userName);
		info.setPersonName(user.personName);
		UserPartyInfo partyInfo = new UserPartyInfo();
		partyInfo.setPartyId(party.getPartyId());
		partyInfo.setPartyName(party.getPartyName());
		partyInfo.setRoles(party.getRoles());
		info.setUserPartyInfos(new ArrayList<UserPartyInfo>(Arrays.asList(partyInfo)));
		return info;
	}

	public void addUser(UserInfo userInfo) throws AppBizException {
		throw refused();
	}

	/**
	 * Adds the clerk to the store of the logged-in user that the request names, with the roles
	 * chosen, once the code sent to the clerk's phone is given; a new phone number becomes a user.
	 */
	public void addUserWithSMS(AddUserRequest request) throws AppBizException {
		UserInfo info = request.getUserInfo();
		String userName = info.getUserName();
		if (!StubUserStore.checkCode(userName, "addUser", request.getVerificationCode())) {
			throw new AppBizException("USER.103", "验证码不正确，请重新输入");
		}
		UserPartyInfo partyInfo = info.getUserPartyInfos().get(0);
		Party store = StubUserStore.party(StubUserStore.loginUser(), partyInfo.getPartyId());
		if (store == null) {
			throw new AppBizException("USER.201", "门店不存在");
		}
		User clerk = StubUserStore.user(userName);
		if (clerk != null && StubUserStore.party(clerk, store.getPartyId()) != null) {
			throw new AppBizException("USER.104", "该手机号已是本店店员");
		}
		if (clerk == null) {
			clerk = new User();
			clerk.userName = userName;
			users().put(userName, clerk);
		}
		clerk.personName = info.getPersonName();
		Party membership = new Party();
		membership.setPartyId(store.getPartyId());
		membership.setPartyName(store.getPartyName());
		membership.setApplyStatus(store.getApplyStatus());
		membership.setBrandCode(store.getBrandCode());
		membership.setRoles(partyInfo.getRoles());
		membership.setPrivileges(new HashMap<String, String>(store.getPrivileges()));
		membership.setExtFuncConfigs(new HashMap<String, String>());
		clerk.parties.add(membership);
	}

	/**
	 * Saves the name and, for each merchant of the logged-in user given, the roles of a clerk.
	 */
	public void updateUser(UserInfo userInfo) throws AppBizException {
		for (UserPartyInfo partyInfo : userInfo.getUserPartyInfos()) {
			membership(userInfo.getUserName(), partyInfo.getPartyId()).setRoles(partyInfo.getRoles());
		}
		StubUserStore.user(userInfo.getUserName()).personName = userInfo.getPersonName();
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

	/**
	 * The current merchant and the users who belong to it; the stand-in keeps no branches, so the
	 * merchant is the tree's only node.
	 */
	public TreeNode<PartyUsers> getPartyUsersHierarchy() {
		try {
			Party party = currentParty();
			List<UserInfo> users = new ArrayList<UserInfo>();
			for (User user : users().values()) {
				Party membership = StubUserStore.party(user, party.getPartyId());
				if (membership != null) {
					users.add(userInfo(user, membership));
				}
			}
			PartyUsers partyUsers = new PartyUsers();
			partyUsers.setPartyId(party.getPartyId());
			partyUsers.setPartyName(party.getPartyName());
			partyUsers.setUsers(users);
			TreeNode<PartyUsers> root = new TreeNode<PartyUsers>();
			root.setData(partyUsers);
			return root;
		} catch (AppBizException e) {
			throw new AppRtException(e.getCode(), e.getLocalizedMessage());
		}
	}

	public List<UserRole> getUserRoles() {
		return null;
	}

	public String sendVerificationCode(String userName, String dynaCodeScope) throws AppBizException {
		return sendVerificationCode(userName);
	}

	/**
	 * Op type "1": the code to the phone of a clerk to add.
	 */
	public String sendVerificationCodeV2(SendVerificationCodeRequest request) throws AppBizException {
		if (!"1".equals(request.getOpType())) {
			throw refused();
		}
		StubUserStore.loginUser();
		if (request.getUserName() == null || !request.getUserName().matches("1\\d{10}")) {
			throw new AppBizException("USER.101", "请输入正确的手机号");
		}
		StubUserStore.sendCode(request.getUserName(), "addUser");
		return null;
	}

	public void sendOldMobileVerificationCode() throws AppBizException {
		throw refused();
	}

	private static AppBizException refused() {
		return new AppBizException("SYS.001", "暂不支持该服务");
	}
}
