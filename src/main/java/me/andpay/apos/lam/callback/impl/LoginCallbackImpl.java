package me.andpay.apos.lam.callback.impl;

import android.view.View;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.lam.activity.UserLoginActivity;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.util.MerchantsUtil;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.DateUtil;

/**
 * 密码登录界面回调实现类
 */
@CallBackHandler
public class LoginCallbackImpl implements LoginCallback {

	protected UserLoginActivity activity;

	public CommonDialog dialogUpdate;

	public LoginCallbackImpl(UserLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the login dialog before any result is shown.
	 */
	public void clear() {
		if (activity.loginDialog != null && activity.loginDialog.isShowing()) {
			activity.loginDialog.cancel();
		}
	}

	@Override
	public void loginSuccess(LoginResponse loginResponse) {
		clear();
		activity.getAppConfig().setAttribute("autologin_start_time", DateUtil.getCurrentTime());
		LoginCallBackHelper.nextPage(activity);
	}

	@Override
	public void signCertSuccess() {
		clear();
		activity.getAppContext().removeAttribute("activate_party_id");
		LoginCallBackHelper.nextPage(activity);
	}

	@Override
	public void loginFaild(String msg) {
		clear();
		new PromptDialog(activity, activity.getResources().getString(R.string.lam_login_faild_str), msg).show();
	}

	@Override
	public void networkError(String msg) {
		loginFaild(msg);
	}

	@Override
	public void updateApp(String msg) {
		clear();
		final PromptDialog promptDialog = new PromptDialog(activity,
				activity.getResources().getString(R.string.lam_login_faild_str), msg);
		promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				dialogUpdate = new CommonDialog(activity, "检测更新");
				final UpdateManager manager = new UpdateManager(activity);
				manager.setCallBack(new DefaultUpdateCallback(activity, manager,
						DefaultUpdateCallback.UpdateType.LOGIN_CALLBACK) {
					@Override
					public void processThrowable(ThrowableInfo throwableInfo) {
						dialogUpdate.cancel();
						super.processThrowable(throwableInfo);
					}

					@Override
					public void checkUpdateCompleted(Boolean upToDate) {
						dialogUpdate.cancel();
						super.checkUpdateCompleted(upToDate);
					}
				});
				manager.checkUpdate();
				dialogUpdate.show();
			}
		});
		promptDialog.show();
	}

	@Override
	public void jumpToHelpCenter(String msg) {
		loginFaild(msg);
	}

	/**
	 * With one party its merchant configuration loads at once; with several the user picks one.
	 */
	@Override
	public void selectParty(LoginResponse loginResponse) {
		if (loginResponse.getParties().size() == 1) {
			EventRequest request = activity.generateSubmitRequest(activity);
			request.open("/lam/init.action", "initMerchantConfig", EventRequest.Pattern.async);
			request.getSubmitData().put("PARTY_ID", loginResponse.getParties().get(0).getPartyId());
			request.callBack(this);
			request.submit();
		} else {
			clear();
			MerchantsUtil.SelectParty(activity, loginResponse.getParties(), this);
		}
	}

	/**
	 * A trusted device signs its certificate at once; any other goes through the activation flow.
	 */
	@Override
	public void goActivateCert(boolean haveCreatedCert) {
		clear();
		if (haveCreatedCert) {
			EventRequest request = activity.generateSubmitRequest(activity);
			request.open("/lam/activte.action", "signCertWithoutActivateCode", EventRequest.Pattern.async);
			request.callBack(this);
			request.submit();
			activity.loginDialog = new CommonDialog(activity, "正在加载商户配置...");
			activity.loginDialog.setCancelable(false);
			activity.loginDialog.show();
		} else {
			TiFlowControlImpl.instanceControl().startFlow(activity, "lam_active_flow");
		}
	}

	@Override
	public void changeMerchant() {
	}
}
