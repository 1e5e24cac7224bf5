/*
 * Remote service contract for managing terminal users. It covers reading and changing user
 * records, password checks, changes and resets, locking and unlocking, party relations, role and
 * hierarchy lookups, sending verification codes and changing usernames. Most methods declare
 * AppBizException for business failures. The hierarchy and role getters and updateUsername declare
 * none, and updateUsername reports its outcome through an OperationResult.
 */
package me.andpay.ac.term.api.user;

import java.util.List;

import me.andpay.ac.term.api.base.OperationResult;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.annotaion.Sla;
import me.andpay.ti.util.TreeNode;

/**
 * Registered under a group ending in -nca, the same suffix the VAS transaction services use;
 * UserTaskService uses the plain user-srv group.
 */
@LnkService(serviceGroup = "ac-term.user-srv-nca")
public interface UserManagementService {
	/**
	 * Most methods carry a 20000 timeout Sla. This one, resetPassword, getPartyUsersHierarchy,
	 * getUserRoles and the single-argument sendVerificationCode carry none.
	 */
	public UserInfo getUserInfo(String partyId, String roleId)
			throws AppBizException;

	@Sla(timeout = 20000l)
	public void addUser(UserInfo userInfo) throws AppBizException;
	
	/**
	 * 带短连跳转的添加用户接口
	 * @param request
	 * @throws AppBizException
	 */
	@Sla(timeout = 20000l)
	public void addUserWithSMS(AddUserRequest request) throws AppBizException;

	@Sla(timeout = 20000l)
	public void updateUser(UserInfo userInfo) throws AppBizException;

	@Sla(timeout = 20000l)
	public boolean checkPassword(String userName, String password)
			throws AppBizException;

	@Sla(timeout = 20000l)
	public String changePassword(String userName, String oldPassword,
			String newPassword) throws AppBizException;

	public String resetPassword(String userName, String roleId)
			throws AppBizException;

	@Sla(timeout = 20000l)
	public void lockUser(String username) throws AppBizException;

	@Sla(timeout = 20000l)
	public void unlockUser(String username) throws AppBizException;

	@Sla(timeout = 20000l)
	public void removeUserPartyRelation(String userName, String partyId)
			throws AppBizException;

	public TreeNode<PartyUsers> getPartyUsersHierarchy();

	public List<UserRole> getUserRoles();

	/**
	 * Deprecated two-argument form; sendVerificationCodeV2 is the request-object variant and
	 * returns a traceNo.
	 */
	@Deprecated
	@Sla(timeout = 20000l)
	public String sendVerificationCode(String userName, String dynaCodeScope)
			throws AppBizException;

	/**
	 * 获取验证码
	 * 
	 * @param request
	 * @return traceNo
	 * @throws AppBizException
	 */
	@Sla(timeout = 20000l)
	public String sendVerificationCodeV2(SendVerificationCodeRequest request)
			throws AppBizException;

	/**
	 * Takes no user name, unlike the other send methods, and returns void, so no traceNo comes
	 * back for the old-mobile code.
	 */
	@Sla(timeout = 20000l)
	public void sendOldMobileVerificationCode() throws AppBizException;

	/**
	 * 获取验证码
	 * 
	 * @param userName
	 * @return traceNo
	 * @throws AppBizException
	 */
	public String sendVerificationCode(String userName) throws AppBizException;

	/**
	 * Returns void, while the single-argument sendVerificationCode returns a traceNo.
	 */
	@Sla(timeout = 20000l)
	public void sendVoiceVerificationCode(String userName)
			throws AppBizException;

	/**
	 * 修改用户名
	 * 
	 * @param updateUsernameRequest
	 * @return 操作结果
	 */
	@Sla(timeout = 20000l)
	public OperationResult updateUsername(UpdateUsernameRequest updateUsernameRequest);
}
