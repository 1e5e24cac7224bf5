/*
 * Shows the dialogs of an app update for one activity and forwards the user's choices to an
 * UpdateManager. If the update info is marked forced it shows a prompt that cannot be dismissed;
 * otherwise it shows an optional prompt. Accepting either prompt opens a 0–100 progress dialog and
 * starts the download, and the retry dialog reuses the same path. The progress dialog is kept in a
 * field shared by the download handlers and the progress and dismiss methods. Cancelling depends
 * on the update type: a login update notifies the activity's AfterUpdateCallback, and an auto
 * login goes home.
 */
package me.andpay.apos.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.update.DefaultUpdateCallback.UpdateType;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.callback.AfterUpdateCallback;
import me.andpay.apos.lam.callback.impl.LoginCallBackHelper;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;
import me.andpay.timobileframework.util.PackageUtil;
import me.andpay.timobileframework.util.ReflectUtil;

public class UpdateUIManager {
	private static final String TAG = "UpdateUIManager";
	private Activity mContext;
	
	private ProgressDialog pd;
	
	private UpdateManager mUpdateManager;
	
	private UpdateType mUpdateType;
	

	public UpdateUIManager(Activity activity, UpdateManager updateManager, UpdateType updateType) {
		this.mContext = activity;
		this.mUpdateManager = updateManager;
		this.mUpdateType = updateType;
	}
	/**
	 * 提示版本更新和下载更新包内容
	 */
	public void showUpdateDialog(){
		// The manager's update info is dereferenced without a check, so it must already be loaded
		// before this is called.
		if(mUpdateManager.getUpdateAppInfo().isForceUpgrade()){
			this.showForceUpdateDialog();
		}else{
			final Dialog dialog = new Dialog(mContext,R.style.Theme_dialog_style_transparent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.com_update_new_dialog_layout);
			// 如果想要手动关闭弹出的Dialog, 需要调用dialog.dismiss()方法
			SimpleDraweeView ivClose = (SimpleDraweeView) dialog.findViewById(R.id.top_close_iv);
			TextView versionTv = (TextView) dialog.findViewById(R.id.top_new_version_tv);
			TextView updateTv = (TextView) dialog.findViewById(R.id.com_update_info_tv);
			Button upDataButton = (Button) dialog.findViewById(R.id.update_btn);
			// For a loan withdrawal only the upgrade-before-withdrawing message is set. For other
			// types the version line is filled, and the description view is hidden when the
			// description is blank.
			if ( mUpdateType == UpdateType.LOAN ){
	    		updateTv.setText(new StringBuilder("为保证您顺利提现，请升级" + PackageUtil.getAppName(mContext, mContext.getPackageName()) + "最新版本后提现。"));
	    		updateTv.setVisibility(View.VISIBLE);
	    	}else {
	    		// 连接安装字符串，得到升级内容信息的显示字符串
	    		versionTv.setText(getVersionText(mUpdateManager.getUpdateAppInfo().getAppName()));
	    		
	    		if(StringUtil.isNotBlank(mUpdateManager.getUpdateAppInfo().getDescription())){
	    			updateTv.setText(new StringBuilder(mUpdateManager.getUpdateAppInfo().getDescription()).toString());
	    			updateTv.setVisibility(View.VISIBLE);
	    		}else {
	    			updateTv.setVisibility(View.GONE);
	    		}
	    	}
			
	    	// The button handler closes this prompt, opens the progress dialog and starts the
	    	// download. The cancel listener set below is attached to that progress dialog and
	    	// cancels the download.
	    	DownBtnClick click =new DownBtnClick(dialog);
	    	upDataButton.setOnClickListener(click);
	    	
	    	click.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    		
	    		@Override
	    		public void onCancel(DialogInterface dialog) {
	    			dialog.dismiss();
	    			// 取消下载
	    			mUpdateManager.cancelDownloadPackage();
	    		}
	    	});
	    	
	    	ivClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					cancelUpdate();
					if ( mUpdateType == UpdateType.LOAN) {
						EventPublisherManager.getInstance().publishOriginalEvent("v_fln_confirmDepositPage_cancelUpgrade", null);
					}
				}
			});
	    	
	    	// Skips showing on a finishing activity, whose window Android can reject with an
	    	// exception.
	    	dialog.setCancelable(false);
	    	if (!this.mContext.isFinishing()) {
				dialog.show();
			}
		}
		
	}
	
	/**
	 * 获取版本文字
	 * @param appName
	 * @return
	 */
	private String getVersionText(String appName){
		// Returns an empty string for a blank name. Otherwise it removes every "APOS" and puts the
		// new-version label in front, so "APOS 5.2" becomes the label followed by " 5.2".
		String str = "";
		if(StringUtil.isNotBlank(appName)){
			str = "发现新版本：" + appName.replace("APOS", "");
		}
		return str;
	}

	/**
	 * Shared click handler for the optional prompt's download button and the retry dialog's sure
	 * button.
	 */
	private class DownBtnClick implements View.OnClickListener{
		
		private Dialog preDialog = null;
		
		private DialogInterface.OnCancelListener listener = null;
		
		
		
		public DownBtnClick(Dialog preDialog) {
			this.preDialog = preDialog;
		}

		public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			//关闭预先显示的界面
			preDialog.dismiss();
			
			//打开下载进程条
			initializeProgressDialog();
			preDialog.setCancelable(false);
			
			//设定取消监听器
			if(listener != null){
				pd.setOnCancelListener(listener);
			}

			//开始下载安装包吧
			mUpdateManager.downloadPackage();

			if(mUpdateType != null && mUpdateType == UpdateType.LOAN){
				EventPublisherManager.getInstance().publishOriginalEvent("v_fln_confirmDepositPage_confirmUpgrade", null);   //升级确认
			}

		}
		
	}
	
	/**
	 * 提示版本强制更新和下载更新包内容
	 */
	public void showForceUpdateDialog(){
		/*
		 * 升级弹出框内容
		 */
		String description = this.mUpdateManager.getUpdateAppInfo().getDescription();
		// A null description becomes an empty message body.
		StringBuilder str = new StringBuilder(
				description == null ? "" : description);
		
		final PromptDialog promptDialog = new PromptDialog(mContext,
				mContext.getResources().getString(R.string.com_update_title_str), str.toString());
		promptDialog.setButtonText("立即升级");

		promptDialog.setCancelable(false);
		promptDialog.setSureButtonOnclickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				promptDialog.dismiss();
				//打开下载进程条
				initializeProgressDialog();
				// 没有安装包，只能到服务器去下载
				mUpdateManager.downloadPackage();
				if (mUpdateType != null && mUpdateType == UpdateType.LOAN) {
					EventPublisherManager.getInstance()
							.publishOriginalEvent("v_fln_confirmDepositPage_confirmUpgrade", null);   //升级确认
				}
			}
		});

		// The cancel handler does nothing itself, leaving upgrade as the only action this listener
		// code provides.
		promptDialog.setCanelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		promptDialog.show();
	}
	/**
	 * 提示安装更新包
	 */
	public void showLocalUpdateDialog(){
		
		// Offers to install a package already on disk. Install passes this manager to
		// UpdateManager.update, and cancel runs the type-specific cancel handling.
		String msg = assembleUpdateInfo();
		final OperationDialog dialog = new OperationDialog(mContext,"更新提示", msg);
		dialog.setCancelable(false);
		dialog.setSureButtonName("立刻安装");
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mUpdateManager.update(UpdateUIManager.this);
			}
		});
		
		dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cancelUpdate();
				
			}
		});
		
		if (!this.mContext.isFinishing()) {
			dialog.show();
		}
		
		
	}
	
	private String assembleUpdateInfo(){
		String msg ;
		if(mUpdateType == UpdateType.LOAN){
			
			msg = "为保证您顺利提现，请升级" + PackageUtil.getAppName(mContext, mContext.getPackageName()) + "最新版本后提现。";
		}else{
			// Reads the info from the app config, not from the manager; with no info, only the
			// wifi note is shown.
			UpdateAppInfo info = UpdateAppUtil.getUpdateAppInfo(mContext);
			msg = "";
			if(info != null && StringUtil.isNotBlank(info.getDescription())){
				msg = info.getDescription();
			}
		}
		// The note that the package was downloaded on wifi is always appended, whatever the
		// message above it.
		msg = msg + "\n\n更新包已在wifi环境下为您下载，快去安装吧~";
		return msg;
	}
	
	/**
	 * 提示下载失败，并要求是否需要重新下载
	 */
	public void showRetryDialog(){
	
		String title = null;
		String content = mContext.getResources().getString(	R.string.com_net_update_error_str);
		String sureButtonName = mContext.getResources().getString(R.string.com_net_update_error_redo_str);
		String cancelButtonName = mContext.getResources().getString(R.string.com_net_update_error_cancel_str);
		final OperationDialog operationDialog = new OperationDialog(mContext, title, content, sureButtonName, cancelButtonName, false);
		// No cancel listener is set on this handler, so the progress dialog opened on retry gets
		// none.
		operationDialog.setSureButtonOnclickListener(new DownBtnClick(operationDialog.getDialog()));
		
		// The cancel button gets a handler only after a login update. For a forced upgrade it
		// becomes an exit button that finishes all activities; otherwise it runs the after-update
		// callback.
		if(mUpdateType == UpdateType.LOGIN_UPDATE){
			if(mUpdateManager.getUpdateAppInfo() != null && mUpdateManager.getUpdateAppInfo().isForceUpgrade()){
				operationDialog.setCancelButtonName("退出应用");
				operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						operationDialog.dismiss();
						// 退出应用
						TiAndroidRuntimeInfo.finishAllActitvitys();
					}
				});
				
			}else{
				operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						operationDialog.dismiss();
						processAfterCancelUpdateOrNoUpdate();
					}
				});
			}
		}
		
		operationDialog.setCancelable(false);
		operationDialog.show();
	}
	private void processAfterCancelUpdateOrNoUpdate(){
		// The cast below happens only when ReflectUtil reports that the activity's class
		// implements AfterUpdateCallback; otherwise the method does nothing.
		Class<? extends Activity> activityClass = this.mContext.getClass();
		if(ReflectUtil.isImplInterface(activityClass, AfterUpdateCallback.class.getName())){
			AfterUpdateCallback callback = (AfterUpdateCallback) mContext;
			callback.processAfterCancelUpdateOrNoUpdate();
		}
	}
	
	public void updateDoanloadProgress(int progress){
		// Progress that arrives before the dialog exists or after it closes is dropped. Values use
		// the 0–100 scale set in initializeProgressDialog.
		if(pd != null && pd.isShowing()){
			pd.setProgress(progress);
		}
	}
	
	public void dismissDownloadProgressDialog(){
		if(pd != null && pd.isShowing()){
			pd.dismiss();
		}
	}
	
	public void processThrowable(ThrowableInfo throwableInfo){
		
		// A network error gives a check-network toast, and any other error gives a generic
		// system-error toast.
		if (ErrorMsgUtil.isNetworkError(throwableInfo.getEx())) {
			ToastTools.centerToast(mContext, mContext
					.getResources().getString(R.string.com_please_check_network_set_str));
		} else {
			ToastTools.centerToast(mContext, mContext
					.getResources()
					.getString(R.string.tam_syserror_str));
		}
	}
	
	public void cancelUpdate(){
		// Switching on a null type throws NullPointerException. Types other than these two do
		// nothing, and AUTO_LOGIN needs the activity to be a TiActivity for the cast.
		switch (this.mUpdateType) {
		case LOGIN_UPDATE:
			processAfterCancelUpdateOrNoUpdate();
			break;
		case AUTO_LOGIN:
			LoginCallBackHelper.goHome((TiActivity)mContext);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Replaces pd with a new horizontal progress dialog that cannot be cancelled and starts at 0
	 * of 100; the later STYLE_HORIZONTAL call overrides the first style setting.
	 */
	private void initializeProgressDialog() {
		// 初始化进度条对话框
		pd = new ProgressDialog(mContext, R.style.CustomProgressDialog);
		pd.setProgressStyle(android.R.style.Widget_ProgressBar);
		pd.setMessage(mContext.getResources().getString(R.string.com_net_update_str));
		pd.setIndeterminate(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMax(100);
		pd.setProgress(0);
		pd.setCancelable(false);
		pd.show();
	}

	public Activity getContext() {
		return mContext;
	}

	public void setContext(Activity context) {
		this.mContext = context;
	}

	public UpdateManager getUpdateManager() {
		return mUpdateManager;
	}

	public void setUpdateManager(UpdateManager updateManager) {
		this.mUpdateManager = updateManager;
	}

	public UpdateType getUpdateType() {
		return mUpdateType;
	}

	public void setUpdateType(UpdateType updateType) {
		this.mUpdateType = updateType;
	}
	
	

}
