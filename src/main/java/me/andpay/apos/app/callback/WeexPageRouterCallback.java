/*
 * Handles page-router failures by downloading a missing Weex module. On error code RouterErr.002
 * it reads the module key from the failed node's data, looks up the locally stored version info
 * for that module and, if it has a download URL, shows a progress dialog and starts the download.
 * The inner callback then either removes the module from the undownloaded list and processes the
 * file, or saves it back to that list. The injected helper is shared between the two classes.
 */
package me.andpay.apos.app.callback;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import me.andpay.apos.common.download.DownloadCallback;
import me.andpay.apos.common.helper.WeexHelper;
import me.andpay.apos.common.model.LocalAppModuleVersionTermInfo;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.ma.pagerouter.api.PageRouterCallback;
import me.andpay.ma.pagerouter.api.PageRouterResult;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 页面路由回调 , 默认实现, 可以定制特定的实现
 */
public class WeexPageRouterCallback implements PageRouterCallback {

	private Context mContext;
	/**
	 * Null until the first matching error injects it; the lookup method and the download callback
	 * both rely on error having set it.
	 */
	private WeexHelper weexHelper;
	private static final String DEFAULT_MODULE_KEY_NAME = "module";

	public WeexPageRouterCallback(Context mContext){
		this.mContext = mContext;
	}

	@Override
	public void error(PageRouterResult result) {


		// Any other code is ignored; putting the constant first keeps a null code from throwing.
		if("RouterErr.002".equals(result.getCode())){
			RouterNode routerNode = result.getRouterNode();
			if(routerNode != null){
				Map<String, String> paramMap = routerNode.getData();

				weexHelper = RoboGuiceUtil.getInjectObject(WeexHelper.class , mContext);
				LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo = getLocalAppModuleVersionTermInfo(paramMap);
				// With no matching module info or a blank URL nothing happens, and no dialog is
				// shown.
				if(localAppModuleVersionTermInfo != null && !StringUtil.isBlank(localAppModuleVersionTermInfo.getDownloadUrl())){
					// The dialog only shows when the context is an Activity, though closeDialog is
					// still called when the download ends.
					if(mContext instanceof Activity)
						ProcessDialogUtil.showSafeDialog((Activity) mContext);

					//下载模块
					DownloadCallback downloadCallback = new DefaultPageRouterDownloadCallbackImpl(localAppModuleVersionTermInfo , routerNode);
					weexHelper.downloadWeexModule(localAppModuleVersionTermInfo, downloadCallback);
				}

			}
		}
	}

	private LocalAppModuleVersionTermInfo getLocalAppModuleVersionTermInfo(Map<String , String> map){

		//get module field from params
		String moduleNameEn = MapUtil.get(map , DEFAULT_MODULE_KEY_NAME);

		//get LocalAppModuleVersionTermInfo from local
		return weexHelper.getWeexModuleInfo(weexHelper.getLocalAppModuleVersionTermInfos(), moduleNameEn);
	}


	private class DefaultPageRouterDownloadCallbackImpl implements DownloadCallback{
		private LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo;
		private RouterNode routerNode;
		public DefaultPageRouterDownloadCallbackImpl(LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo, RouterNode routerNode){
			this.localAppModuleVersionTermInfo = localAppModuleVersionTermInfo;
			this.routerNode = routerNode;
		}
		@Override
		public void downloadCompleted(Boolean success, CharSequence message) {
			// A null result counts as failure, so the module is kept in the undownloaded list.
			if( success != null && success ){
				//删除配置
				weexHelper.removeFromUnDownloadedConfig(localAppModuleVersionTermInfo);
				//处理文件信息
				weexHelper.handleDownloadFile(localAppModuleVersionTermInfo.getModuleNameEn(),localAppModuleVersionTermInfo.getModuleType());
			}else{
				//更新未下载的模块版本
				weexHelper.save2UnDownloadedConfig(localAppModuleVersionTermInfo);
			}
			// Closes the dialog on both success and failure.
			ProcessDialogUtil.closeDialog();
		}

		@Override
		public void downloadCanceled() {
			ProcessDialogUtil.closeDialog();

		}

		/**
		 * Progress updates are ignored; only the dialog shows that work is going on.
		 */
		@Override
		public void downloadProgressChanged(int progress) {

		}

	}
}
