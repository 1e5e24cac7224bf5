/*
 * Handles login responses for the merchant-switch screen, using SelectMerchantActivity's shared
 * dialog field and its navigation. Most outcomes first call clear() to cancel that dialog, then
 * show a prompt, start an update check or move to the next page. For a name-verified party it
 * submits an async certificate-signing request with itself as callback, so signCertSuccess later
 * arrives back here. The inner ScmUpdateCallback closes the update-check dialog that updateApp
 * opens, and blocks use of the app when the version is not reported as latest.
 */
package me.andpay.apos.scm.callback.impl;

import android.view.View;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.callback.impl.LoginCallBackHelper;
import me.andpay.apos.scm.activity.SelectMerchantActivity;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

@CallBackHandler
public class ChangeMerchantCallbackImpl implements LoginCallback {

	private CommonDialog dialogUpdate;
	

	private SelectMerchantActivity activity;
	public ChangeMerchantCallbackImpl(SelectMerchantActivity activity){
		this.activity = activity;
	}
	@Override
	public void loginSuccess(LoginResponse loginResponse) {
	}

	@Override
	public void selectParty(LoginResponse loginResponse) {
	}

	@Override
	public void loginFaild(String message) {
		clear();
		new PromptDialog(activity, activity.getResources().getString(R.string.lam_change_merchant_faild_str), message).show();
	}

	@Override
	public void networkError(String msg) {
		//networkError,loginFaild一样的处理,对用户而言没什区别
		loginFaild(msg);
	}
	@Override
	public void updateApp(String message){
		clear();
		final PromptDialog dialog=new PromptDialog(activity, activity.getResources().getString(R.string.lam_login_faild_str), message);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Created before checkUpdate and shown after it; the field must be set before any
				// update callback fires, because both ScmUpdateCallback methods call cancel on it.
				dialogUpdate = new CommonDialog(activity, "检测更新");
				UpdateManager upManager=new UpdateManager(activity);
				upManager.setCallBack(new ScmUpdateCallback(activity, upManager));
				upManager.checkUpdate();

				dialogUpdate.show();
			}
		});
		dialog.show();
	}
	
	@Override
	public void jumpToHelpCenter(String msg) {
		//jumpToHelpCenter,loginFaild一样的处理,对用户而言没什区别
		loginFaild(msg);
	}
	
	@Override
	public void goActivateCert(boolean nameVerify) {
		clear();
		// With name verification done, the certificate is signed directly by an async request;
		// otherwise the flow moves to the activation-code step.
		if(nameVerify){
			EventRequest request = activity.generateSubmitRequest(activity);
			request.open("/lam/activte.action", "signCertWithoutActivateCode", EventRequest.Pattern.async);
			request.callBack(this);
			request.submit();
			
			// Stored on the activity so that clear() in the next callback, such as
			// signCertSuccess, can cancel it.
			activity.dialog =new CommonDialog(activity, "正在加载商户配置...");
			activity.dialog.setCancelable(false);
			activity.dialog.show();
		}else{
			TiFlowControlImpl.instanceControl().nextSetup(activity, "activeCode");
		}
	}

	@Override
	public void changeMerchant() {
		clear();
		LoginCallBackHelper.nextPage(activity);
	}

	@Override
	public void signCertSuccess(){
		clear();
		// The pending party id is dropped from the app context once signing succeeds, before
		// moving on.
		activity.getAppContext().removeAttribute("activate_party_id");
		LoginCallBackHelper.nextPage(activity);
	}
	
	
	/**
	 * Cancels only when a dialog exists and is still showing, so calling it with nothing open does
	 * nothing.
	 */
	public void clear(){
		if(activity.dialog != null && activity.dialog.isShowing()){
			activity.dialog.cancel();
		}
	}
	
	class ScmUpdateCallback extends DefaultUpdateCallback{
		private TiActivity activity;
		public ScmUpdateCallback(TiActivity activity,
				UpdateManager updateManager) {
			super(activity,updateManager,UpdateType.LOGIN_CALLBACK);
			this.activity=activity;
		}
		
		@Override
		public void processThrowable(ThrowableInfo throwableInfo){
			dialogUpdate.cancel();
			super.processThrowable(throwableInfo);
		}
		
		@Override
		public void checkUpdateCompleted(Boolean isLatest){
			dialogUpdate.cancel();
			
			// A false result leaves only an exit button: the prompt cannot be cancelled, its
			// button closes every activity, and the default handling below is skipped.
			if(!isLatest){
				final PromptDialog pDialog=new PromptDialog(activity, null, "当前版本为测试版本,请等待此版本开通再使用。");
		        pDialog.setCancelable(false);
				pDialog.setButtonText("点击退出应用");
				pDialog.setSureButtonOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						pDialog.dismiss();
						TiAndroidRuntimeInfo.finishAllActitvitys();
					}
				});
	        	pDialog.show();
	        	return;
			}
			
			super.checkUpdateCompleted(isLatest);
		}
		
	}


}
