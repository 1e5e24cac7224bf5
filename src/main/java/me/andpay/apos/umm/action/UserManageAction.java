/*
 * Handles user and store management requests sent to the "/scm/userManage.action" domain, with one
 * public method per action-name constant. The query methods (user list, user info, party list) put
 * a service result into a ModelAndView under "treeNode" or "userInfo" and return it. The operation
 * methods read their input from request parameters and call the user management service. They
 * report the outcome through the request's handler, cast to UserOperateCallback, and then return
 * null. On failure they notify the callback, log the error and pass the exception to the exception
 * collector; other exceptions go through hasException, which separates network errors from other
 * failures.
 */
package me.andpay.apos.umm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.user.AddUserRequest;
import me.andpay.ac.term.api.user.PartyUsers;
import me.andpay.ac.term.api.user.SendVerificationCodeRequest;
import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserManagementService;
import me.andpay.ac.term.api.user.UserPartyInfo;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.umm.callback.UserOperateCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = UserManageAction.DOMAIN_NAME)
public class UserManageAction extends MultiAction {

	public static final String DOMAIN_NAME = "/scm/userManage.action";

	/**
	 * Each action-name constant's value equals the name of the method in this class that serves
	 * it.
	 */
	public static final String GET_USERLIST = "getUserList";

	public static final String GET_USERINFO = "getUserInfo";

	public static final String LOCK_USER = "lockUser";

	public static final String UNLOCK_USER = "unlockUser";

	public static final String DELETE_USER = "deleteUser";

	public static final String RESET_USER_PASSWORD = "resetUserPassword";

	public static final String GET_USER_ROLES = "getUserRoles";

	public static final String ADD_USER = "addUser";

	public static final String UPDATE_USER = "updateUser";

	public static final String GET_VERIFICATION_CODE = "getVerificationCode";
	
	public static final String GET_PARTYLIST = "getPartyList";

	@Inject
	private Application application;

	private UserManagementService userManagementService;

	private PartyInfoService partyInfoService;
	
	@Inject
	private AposContext aposContext;

	/**
	 * The request is not read; the whole party/user hierarchy from the service is returned under
	 * "treeNode".
	 */
	public ModelAndView getUserList(ActionRequest actionRequest) {
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.addModelValue("treeNode", userManagementService.getPartyUsersHierarchy());
		return modelAndView;
	}

	/**
	 * Needs a "userInfo" parameter, of which only the user name is used, and a "partyId" string.
	 * There is no callback, so any service exception is thrown on to the caller.
	 */
	public ModelAndView getUserInfo(ActionRequest actionRequest)
			throws Exception {
		UserInfo tmpUserInfo = (UserInfo) actionRequest.getParameterValue("userInfo");
		String userName = tmpUserInfo.getUserName();
		String partyId = (String) actionRequest.getParameterValue("partyId");
		ModelAndView modelAndView = new ModelAndView();
		UserInfo showUserInfo = userManagementService.getUserInfo(userName, partyId);
		modelAndView.addModelValue("userInfo", showUserInfo);
		return modelAndView;
	}
	
	/**
	 * Reads a PartyUsers from the "partyUsers" parameter and asks for the party hierarchy under
	 * its partyId, passing -1 as the second argument. The result uses the same "treeNode" key as
	 * getUserList. StoreListActivity calls this asynchronously.
	 */
	public ModelAndView getPartyList(ActionRequest actionRequest)
			throws Exception {
		PartyUsers partyUsers = (PartyUsers) actionRequest.getParameterValue("partyUsers");
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.addModelValue("treeNode", partyInfoService.getPartyInfoHierarchy(partyUsers.getPartyId(), -1));
		return modelAndView;
	}

	/**
	 * Locks the user named in "userInfo", and calls lockSuccess only after the service returns.
	 * AppBizException and AppRtException are caught before Exception because Java requires
	 * subclass catches to come first. Their localized message goes to the callback unchanged,
	 * while any other exception is turned into a message by hasException.
	 */
	public ModelAndView lockUser(ActionRequest actionRequest) {
		UserInfo userInfo = (UserInfo) actionRequest.getParameterValue("userInfo");
		UserOperateCallback callback = (UserOperateCallback) actionRequest.getHandler();
		try {
			userManagementService.lockUser(userInfo.getUserName());
			callback.lockSuccess();
		} catch (AppBizException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (AppRtException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Exception e) {
			// Chooses between networkError and operateFail and logs; collecting the exception
			// stays here so every branch reports it.
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}

	/**
	 * Same flow as lockUser, but it calls unlockUser on the service and unlockSuccess on the
	 * callback.
	 */
	public ModelAndView unlockUser(ActionRequest actionRequest) {
		UserInfo userInfo = (UserInfo) actionRequest.getParameterValue("userInfo");
		UserOperateCallback callback = (UserOperateCallback) actionRequest.getHandler();
		try {
			userManagementService.unlockUser(userInfo.getUserName());
			callback.unlockSuccess();
		} catch (AppBizException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (AppRtException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}

	/**
	 * Removes the user's link to the first party in getUserPartyInfos rather than the user record
	 * itself. If that list is empty, get(0) throws IndexOutOfBoundsException, which the final
	 * Exception branch reports through hasException.
	 */
	public ModelAndView deleteUser(ActionRequest actionRequest) {
		UserInfo userInfo = (UserInfo) actionRequest.getParameterValue("userInfo");
		UserOperateCallback callback = (UserOperateCallback) actionRequest.getHandler();
		try {
			userManagementService.removeUserPartyRelation(userInfo.getUserName(), userInfo.getUserPartyInfos()
					.get(0).getPartyId());
			callback.deleteSuccess();
		} catch (AppBizException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (AppRtException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			aposContext.getAppContext().getAttribute("login_user");
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}

	/**
	 * The "password" parameter is passed to the service as it is, with no check in this method. An
	 * empty or null value is left to the service to reject.
	 */
	public ModelAndView resetUserPassword(ActionRequest actionRequest) {
		UserInfo userInfo = (UserInfo) actionRequest.getParameterValue("userInfo");
		String password = (String) actionRequest.getParameterValue("password");
		UserOperateCallback callback = (UserOperateCallback) actionRequest.getHandler();
		try {
			userManagementService.resetPassword(userInfo.getUserName(), password);
			callback.resetPasswordSuccess();
		} catch (AppBizException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			aposContext.getAppContext().getAttribute("login_user");
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (AppRtException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}

	/**
	 * Takes no parameters. The role list goes straight to getUserRolesSuccess, and only runtime
	 * and generic exceptions are caught here.
	 */
	public ModelAndView getUserRoles(ActionRequest actionRequest) {
		UserOperateCallback callback = (UserOperateCallback) actionRequest.getHandler();
		try {
			callback.getUserRolesSuccess(userManagementService.getUserRoles());
		} catch (AppRtException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}

	/**
	 * Sends an "addUserRequest" to addUserWithSMS. On success the callback receives the UserInfo
	 * carried by that request, not anything the service returned.
	 */
	public ModelAndView addUser(ActionRequest actionRequest) {
		AddUserRequest addUserRequest = (AddUserRequest) actionRequest.getParameterValue("addUserRequest");
		UserOperateCallback callback = (UserOperateCallback) actionRequest.getHandler();
		try {
			userManagementService.addUserWithSMS(addUserRequest);
			callback.addSuccess(addUserRequest.getUserInfo());
		} catch (AppBizException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (AppRtException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}

	/**
	 * The callback's updateSuccess receives the same UserInfo object that was sent to the service.
	 */
	public ModelAndView updateUser(ActionRequest actionRequest) {
		UserInfo userInfo = (UserInfo) actionRequest.getParameterValue("userInfo");
		UserOperateCallback callback = (UserOperateCallback) actionRequest.getHandler();
		try {
			userManagementService.updateUser(userInfo);
			callback.updateSuccess(userInfo);
		} catch (AppBizException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (AppRtException e) {
			callback.operateFail(e.getLocalizedMessage());
			LogUtil.e(getClass().getName(), "operate error", e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
		}
		return null;
	}

	/**
	 * Uses one catch for everything, so even network failures arrive as verifyCodeSendFail with a
	 * parsed message, never as networkError. Failures here are collected but not logged.
	 */
	public ModelAndView getVerificationCode(ActionRequest actionRequest) {
		UserOperateCallback callback = (UserOperateCallback) actionRequest.getHandler();
		SendVerificationCodeRequest verificationRequest = (SendVerificationCodeRequest) actionRequest
				.getParameterValue("sendVerificationCodeRequest");
		try {
			userManagementService.sendVerificationCodeV2(verificationRequest);
			callback.verifyCodeSendSuccess();
		} catch (Exception ex) {
			callback.verifyCodeSendFail(ErrorMsgUtil.parseError(application, ex));
			ExceptionCollectorManager.getInstance().collectException(ex, actionRequest);
		}
		return null;
	}
	
	/**
	 * ErrorMsgUtil decides whether ex counts as a network error. Either way the callback gets the
	 * message parsed by ErrorMsgUtil, and the error is logged afterwards.
	 */
	public void hasException(UserOperateCallback callback, Exception ex) {
		if (ErrorMsgUtil.isNetworkError(ex)) {
			callback.networkError(ErrorMsgUtil.parseError(application, ex));
		} else {
			callback.operateFail(ErrorMsgUtil.parseError(application, ex));
		}
		LogUtil.e(getClass().getName(), "operate error", ex);
	}
}
