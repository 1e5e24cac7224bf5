package me.andpay.creditInvest.impl.mgr;

import me.andpay.creditInvest.impl.common.DefaultUserInfo;
import me.andpay.creditInvest.impl.common.RegUserInfo;

/**
 * Static holder for the bound user info action; binding again replaces it. While unbound, nothing
 * is kept and the getters return null.
 */
public class CRUserInfoMgr {

	private static CRUserInfoProcessAction userInfoAction;

	public static void bindUserInfoAction(CRUserInfoProcessAction action) {
		userInfoAction = action;
	}

	public static void saveLoginUserInfo(DefaultUserInfo userInfo) {
		if (userInfoAction != null)
			userInfoAction.saveLoginUserInfo(userInfo);
	}

	public static DefaultUserInfo getLoginUserInfo() {
		if (userInfoAction != null)
			return userInfoAction.getLoginUserInfo();
		return null;
	}

	public static RegUserInfo getRegUserInfo() {
		if (userInfoAction != null)
			return userInfoAction.getRegUserInfo();
		return null;
	}

	public static void deleteLoginPassword() {
		if (userInfoAction != null)
			userInfoAction.deleteLoginPassword();
	}
}
