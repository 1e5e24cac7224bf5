/*
 * Passes update-check and download events on to an UpdateUIManager built from the same activity,
 * manager and update type. When a check reports a project change, it shows the install prompt if a
 * fully downloaded package is already on disk, and the download prompt otherwise. Progress,
 * cancellation and errors go straight to the UI manager. A finished download either hands the UI
 * manager to the manager's update or offers a retry.
 */
package me.andpay.apos.common.update;

import android.app.Activity;

import me.andpay.timobileframework.bugsense.ThrowableInfo;

public class DefaultUpdateCallback implements UpdateCallback {

	protected UpdateUIManager mUpdateUIManager;
	
	protected Activity activity;
	
	protected UpdateManager manager;
	
	private UpdateType mUpdateType;
	
	public static enum UpdateType
	{
		LOGIN_UPDATE, //登陆完成后
		SCM, // 主动升级
		LOAN,//决策提现
		AUTO_LOGIN,//自动登录点击取消（忽略）
		LOGIN_CALLBACK, //登录页主动点击提交
		EXCEPTION_UPDATE  //检查单元出现异常后发生的升级
	}
	
	public DefaultUpdateCallback(Activity activity, UpdateManager updateManager, UpdateType updateType){
		
		this.mUpdateUIManager = new UpdateUIManager(activity, updateManager, updateType);
		this.activity = activity;
		this.manager = updateManager;
		this.mUpdateType = updateType;

	}

	
	@Override
	public void checkUpdateCompleted(Boolean projectChanged) {
		
		// The Boolean is unboxed here, so a null argument throws NullPointerException.
		if(!projectChanged){
			return;
		}
		
		//该操作要首先判断是否已经下载过
		if(UpdateAppUtil.localUpdateAvaliable(this.activity)){
			mUpdateUIManager.showLocalUpdateDialog();
		}else{
			mUpdateUIManager.showUpdateDialog();
		}
		
		
	}

	@Override
	public void downloadProgressChanged(int progress) {
		this.mUpdateUIManager.updateDoanloadProgress(progress);
	}
	
	@Override
	public void downloadCanceled() {
		mUpdateUIManager.cancelUpdate();
	}

	@Override
	public void downloadCompleted(Boolean isDeltaPackage, CharSequence fileName) {
		
		mUpdateUIManager.dismissDownloadProgressDialog();
		
		// Only a true flag goes on to installation; false closes the progress dialog and shows the
		// retry dialog.
		if(isDeltaPackage){
			manager.update(mUpdateUIManager);
		}else{
			mUpdateUIManager.showRetryDialog();
		}
		
	}
	
	@Override
	public void processThrowable(ThrowableInfo throwableInfo){
		this.mUpdateUIManager.processThrowable(throwableInfo);
	}

	
}
