package me.andpay.creditInvest.impl.mgr;

import me.andpay.creditInvest.impl.common.DefaultUserInfo;
import me.andpay.creditInvest.impl.common.RegUserInfo;

/**
 * Where the credit pages keep the user's login and find the defaults of the registration form;
 * the app binds its implementation through CRUserInfoMgr.
 */
public interface CRUserInfoProcessAction {

	void saveLoginUserInfo(DefaultUserInfo userInfo);

	DefaultUserInfo getLoginUserInfo();

	RegUserInfo getRegUserInfo();

	void deleteLoginPassword();
}
