/*
 * Sends the results of the party registration and login steps back to the screen that started
 * them. The activity given to the constructor is kept. For each event, its concrete type is
 * checked in a fixed else-if order and the matching screen's handler is called. A screen that
 * matches none of the listed types gets nothing. Each event has its own set of accepted screens,
 * so the same activity may receive some events and not others.
 */
package me.andpay.apos.lam.callback.impl;

import me.andpay.ac.term.api.open.PartyResiterResponse;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.activity.LoginSetPasswordActivity;
import me.andpay.apos.lam.activity.LoginVerificationCodeActivity;
import me.andpay.apos.lam.activity.NewLoginSetPasswordActivity;
import me.andpay.apos.lam.activity.NewLoginVerificationCodeActivity;
import me.andpay.apos.lam.activity.NewUserPhoneNumberActivity;
import me.andpay.apos.lam.activity.SetNewPasswordActivity;
import me.andpay.apos.lam.activity.UserPhoneNumberActivity;
import me.andpay.apos.lam.callback.LoginRegisterPartyCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 用户登录申请商户号的回调实现类
 */
@CallBackHandler
public class LoginRegisterPartyCallbackImpl implements LoginRegisterPartyCallback{
	
	/**
	 * The screen that issued the request. It is set once in the constructor and never reassigned,
	 * so every event goes to this one screen.
	 */
	private AposBaseActivity baseActivity;

	public LoginRegisterPartyCallbackImpl(AposBaseActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
	}

	/**
	 * Only the two phone-number screens and the two verification-code screens receive the user
	 * state. The set-password screens and SetNewPasswordActivity ignore it.
	 */
	@Override
	public void getUserState(int userState) {
		// 返回用户的状态
		if(baseActivity instanceof  UserPhoneNumberActivity){
			((UserPhoneNumberActivity) baseActivity).onGetUserState(userState);
		}else if(baseActivity instanceof LoginVerificationCodeActivity){
			((LoginVerificationCodeActivity) baseActivity).onGetUserState(userState);
		}else if(baseActivity instanceof NewUserPhoneNumberActivity){
			((NewUserPhoneNumberActivity) baseActivity).onGetUserState(userState);
		}else if (baseActivity instanceof NewLoginVerificationCodeActivity) {
			((NewLoginVerificationCodeActivity) baseActivity).onGetUserState(userState);
		}


	}

	/**
	 * Six screen types handle a successful party application. SetNewPasswordActivity is not among
	 * them, so it receives nothing here.
	 */
	@Override
	public void applyPartySuccess(PartyResiterResponse response) {
		// 申请商户号成功
		if(baseActivity instanceof  UserPhoneNumberActivity){
			((UserPhoneNumberActivity) baseActivity).onApplyPartySuccess(response);
		}else if(baseActivity instanceof LoginSetPasswordActivity){
			((LoginSetPasswordActivity) baseActivity).onApplyPartySuccess(response);
		}else if(baseActivity instanceof LoginVerificationCodeActivity){
			((LoginVerificationCodeActivity) baseActivity).onApplyPartySuccess(response);
		}else if(baseActivity instanceof NewUserPhoneNumberActivity){
			((NewUserPhoneNumberActivity) baseActivity).onApplyPartySuccess(response);
		}else if(baseActivity instanceof NewLoginVerificationCodeActivity){
			((NewLoginVerificationCodeActivity) baseActivity).onApplyPartySuccess(response);
		}else if(baseActivity instanceof  NewLoginSetPasswordActivity){
			((NewLoginSetPasswordActivity) baseActivity).onApplyPartySuccess(response);
		}
	}

	@Override
	public void initialPasswordSuccess(String token) {
		// Only the set-password screens receive the token. For any other screen the token is
		// dropped without notice.
		if(baseActivity instanceof LoginSetPasswordActivity){
			((LoginSetPasswordActivity) baseActivity).onInitialPasswordSuccess(token);
		} else if (baseActivity instanceof NewLoginSetPasswordActivity) {
			((NewLoginSetPasswordActivity) baseActivity).onInitialPasswordSuccess(token);
		}

	}

	/**
	 * Because the chain is else-if, the first matching branch wins if an activity is an instance
	 * of more than one listed type. The phone-number screens get onError here, the same method
	 * networkError calls, so they receive both error kinds through one handler.
	 */
	@Override
	public void serverSystemError(final String msg) {
		// 系统异常
		if(baseActivity instanceof LoginVerificationCodeActivity){
			((LoginVerificationCodeActivity) baseActivity).onServerError(msg);
		}else if(baseActivity instanceof SetNewPasswordActivity){
			((SetNewPasswordActivity) baseActivity).onServerError(msg);
		}else if(baseActivity instanceof  UserPhoneNumberActivity){
			((UserPhoneNumberActivity) baseActivity).onError(msg);
		}else if(baseActivity instanceof LoginSetPasswordActivity){
			((LoginSetPasswordActivity) baseActivity).onServerError(msg);
		}else if(baseActivity instanceof  NewUserPhoneNumberActivity){
			((NewUserPhoneNumberActivity) baseActivity).onError(msg);
		}else if(baseActivity instanceof NewLoginVerificationCodeActivity){
			((NewLoginVerificationCodeActivity) baseActivity).onServerError(msg);
		} else if (baseActivity instanceof NewLoginSetPasswordActivity) {
			((NewLoginSetPasswordActivity) baseActivity).onServerError(msg);
		}

	}

	/**
	 * Uses the same branch order as serverSystemError, but calls onNetworkError on screens that
	 * separate the two error kinds.
	 */
	@Override
	public void networkError(final String msg) {
		// 网络异常
		if(baseActivity instanceof LoginVerificationCodeActivity){
			((LoginVerificationCodeActivity) baseActivity).onNetworkError(msg);
		}else if(baseActivity instanceof SetNewPasswordActivity){
			((SetNewPasswordActivity) baseActivity).onNetworkError(msg);
		}else if(baseActivity instanceof  UserPhoneNumberActivity){
			((UserPhoneNumberActivity) baseActivity).onError(msg);
		}else if(baseActivity instanceof LoginSetPasswordActivity){
			((LoginSetPasswordActivity) baseActivity).onNetworkError(msg);
		}else if(baseActivity instanceof  NewUserPhoneNumberActivity){
			((NewUserPhoneNumberActivity) baseActivity).onError(msg);
		}else if(baseActivity instanceof NewLoginVerificationCodeActivity){
			((NewLoginVerificationCodeActivity) baseActivity).onNetworkError(msg);
		}else if (baseActivity instanceof NewLoginSetPasswordActivity) {
			((NewLoginSetPasswordActivity) baseActivity).onNetworkError(msg);
		}
	}





}
