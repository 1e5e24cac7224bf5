/*
 * Handles each login outcome for the login screen. Most callbacks first close the activity's
 * loading dialog, then navigate on, show an error prompt, start an update check, offer the help
 * centre, or submit a follow-up async request. Follow-up requests for certificate signing and
 * merchant configuration register this same object as their callback, so later results return
 * here. activity.loginDialog is shared with the activity: goActivateCert creates it and clear()
 * closes it. dialogUpdate is shared with the inner ScmUpdateCallback, which cancels it when the
 * update check ends.
 */
package me.andpay.apos.lam.callback.impl;

import android.content.Intent;
import android.view.View;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.util.MerchantsUtil;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;
import me.andpay.timobileframework.util.DateUtil;

/**
 * 登陆视图回调实现类
 */
@CallBackHandler
public class NewLoginCallbackImpl implements LoginCallback {

	protected NewUserLoginActivity activity;
	public CommonDialog dialogUpdate;

	public NewLoginCallbackImpl(NewUserLoginActivity activity) {
		super();
		this.activity = activity;
	}
		
	/**
	 * Cancels the loading dialog only when it exists and is showing. Calling it again, or before
	 * any dialog was created, has no effect.
	 */
	public void clear() {
		if (activity.loginDialog != null
				&& activity.loginDialog.isShowing()) {
			activity.loginDialog.cancel();
		}
	}
	
	
	/**
	 * 登陆成功回调
	 */
	@Override
	public void loginSuccess(LoginResponse loginData) {
			
		clear();
		
		//登陆成功保存登陆时间
		activity.getAppConfig().setAttribute("autologin_start_time",DateUtil.getCurrentTime());
			
		//完成登陆后导航
		LoginCallBackHelper.nextPage(activity);
	}

	/**
	 * 登陆失败回调
	 */
	@Override
	public void loginFaild(String msg) {
		clear();
		
		// The title comes from a string resource and the body is the message passed in.
		final PromptDialog promptDialog = new PromptDialog(activity, activity.getResources().getString(R.string.lam_login_faild_str), msg);
		promptDialog.show();
	}

	/**
	 * 升级应用回调 
	 */
	@Override
	public void updateApp(String msg) {
		clear();
		
		final PromptDialog promptDialog = new PromptDialog(activity, activity.getResources().getString(R.string.lam_login_faild_str),msg);
		// Pressing the sure button replaces this prompt with an update-check dialog and starts the
		// check.
		promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				promptDialog.dismiss();

				//生成升级对话框
				dialogUpdate = new CommonDialog(activity, "检测更新");
				// dialogUpdate is assigned on the line above, before the check starts, because
				// ScmUpdateCallback cancels it when the check completes or fails.
				UpdateManager manager = new UpdateManager(activity);
				manager.setCallBack(new ScmUpdateCallback(activity,manager));
				manager.checkUpdate(); //进入更新流程
				dialogUpdate.show();
				
			}
		});		
		promptDialog.show();

	}
	
	/** 跳转到帮助中心页面 */
	@Override
	public void jumpToHelpCenter(String msg) {
		this.clear();

		final PromptDialog promptDialog = new PromptDialog(activity, activity.getResources().getString(R.string.lam_login_faild_str), msg);
		// The cancel button reads as a confirm button and only closes the prompt. The sure button
		// becomes "contact support" and opens the help centre. Each click publishes its own event.
		promptDialog.setCanelButtonText("确定");
		promptDialog.setButtonText("联系客服");
		promptDialog.setCanelButtonOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EventPublisherManager.getInstance().publishOriginalEvent("v_lam_loginPage_clickLockAlertOk", null);
				promptDialog.dismiss();

			}
		});
		promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventPublisherManager.getInstance().publishOriginalEvent("v_lam_loginPage_clickLockAlertHelp", null);
				promptDialog.dismiss();

				// A terminal parameter decides between the web help centre and the native
				// HelpCenterActivity.
				if(TermParamsUtil.isWebHelpCenterOpen(activity.getTiApplication())){
					//在线帮助中心
					TermParamsUtil.jumpToHelpCenterPageUrl(activity, activity.getTiApplication(), "helpCenterSite", null);
				}else{
					//原生态帮助中心
					Intent intent = new Intent(activity, HelpCenterActivity.class);
					activity.startActivity(intent);
				}
			}
		});
		promptDialog.showCancelButton();
		promptDialog.show();	
		EventPublisherManager.getInstance().publishOriginalEvent("v_lam_loginPage_clickLockAlertShow", null);
	}

	/**
	 * 跳转到 激活流程
	 */
	@Override
	public void goActivateCert(boolean isInit) {
		clear();

		// When true, the certificate is signed with an async request, and a loading dialog stays
		// up until signCertSuccess or another callback calls clear(). Otherwise the activation
		// flow starts.
		if (isInit == true) { // 第一次登陆初始化

			EventRequest request = activity.generateSubmitRequest(activity);
			request.open("/lam/activte.action",
					"signCertWithoutActivateCode", EventRequest.Pattern.async);
			request.callBack(this);
			request.submit();

			activity.loginDialog = new CommonDialog(activity, "正在加载商户配置...");
			// The user cannot cancel this dialog, so only a later callback's clear() dismisses it.
			activity.loginDialog.setCancelable(false);
			activity.loginDialog.show();

		} else {
			TiFlowControlImpl.instanceControl().startFlow(activity,
					"lam_active_flow");
		}
	}

	/**
	 * 登陆发生网络异常
	 */
	@Override
	public void networkError(String msg) {
		// A network error is shown exactly like a login failure.
		loginFaild(msg);
	}

	/**
	 * 如果商户代理多个商户号,提示用户选择商户
	 */
	@Override
	public void selectParty(LoginResponse loginData) {
		// With exactly one party, its merchant configuration is requested directly and the loading
		// dialog stays open. With any other count, including zero, the dialog closes and the user
		// chooses. For example, three parties lead to the selection list.
		if(loginData.getParties().size() == 1){
			EventRequest request = activity.generateSubmitRequest(activity);
			request.open("/lam/init.action", "initMerchantConfig", EventRequest.Pattern.async);
			request.getSubmitData().put("PARTY_ID", loginData.getParties().get(0).getPartyId());
			request.callBack(this);		
			request.submit();
		}else{		
			clear();

			MerchantsUtil.SelectParty(activity, loginData.getParties(), this);						
		}
	}

	/**
	 * 签名证书成功回调
	 */
	@Override
	public void signCertSuccess() {
		clear();
		
		// Once the certificate is signed, the stored activation party id is no longer needed.
		activity.getAppContext().removeAttribute("activate_party_id");
		
		//完成登陆后导航
		LoginCallBackHelper.nextPage(activity);
	
	}

	@Override
	public void changeMerchant() {
		
	}
	
	/**
	 * SCM客户端更新回调处理
	 */
	 class ScmUpdateCallback extends DefaultUpdateCallback {

		/**
		 * This field shadows the outer activity field and is the screen used for the blocking
		 * prompt below.
		 */
		private TiActivity activity;

		public ScmUpdateCallback(TiActivity activity ,UpdateManager manager) {
			super(activity, manager, DefaultUpdateCallback.UpdateType.LOGIN_CALLBACK);
			this.activity = activity;
		}

		@Override
		public void processThrowable(ThrowableInfo throwableInfo) {
			// Closes the update-check dialog before the default error handling runs.
			dialogUpdate.cancel();
			super.processThrowable(throwableInfo);
		}

		@Override
		public void checkUpdateCompleted(Boolean upToDate) {
			
			dialogUpdate.cancel();
			// If the version is not up to date, a prompt that cannot be cancelled appears, and its
			// only button finishes every activity. Otherwise the default completion handling
			// applies.
			if (!upToDate) {

				/** 测试版本提示Dialog */
				final PromptDialog pDialog = new PromptDialog(activity, null, "当前版本为测试版本,请等待此版本开通再使用。");
				pDialog.setCancelable(false);
				pDialog.setButtonText("点击退出应用");
				pDialog.setSureButtonOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pDialog.dismiss();
						TiAndroidRuntimeInfo.finishAllActitvitys();
					}
				});
				pDialog.show();
			} else {
				super.checkUpdateCompleted(upToDate);
			}
		}
	}

}
