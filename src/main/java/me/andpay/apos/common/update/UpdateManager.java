package me.andpay.apos.common.update;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import me.andpay.apos.common.action.UpdateAction;
import me.andpay.apos.common.constant.ConfigAttrNames;
import me.andpay.apos.common.download.DownloadCallback;
import me.andpay.apos.common.download.DownloadManager;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.FileUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.bugsense.ThrowableHandler;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.AfterProcessCallBackHandler;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.PackageUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Checks the server for a newer app version, downloads its package and starts the installer.
 * The latest version found is kept in the app config (update_app_info, apos_new_version_code),
 * where UpdateAppUtil reads it; each step is reported to the UpdateCallback.
 */
public class UpdateManager {

	private Activity activity;

	private UpdateCallback callBack;

	private UpdateAppInfo updateAppInfo;

	private DownloadManager downloadManager;

	public UpdateManager(Activity activity) {
		this.activity = activity;
	}

	public void setCallBack(UpdateCallback callBack) {
		this.callBack = callBack;
	}

	public UpdateAppInfo getUpdateAppInfo() {
		return updateAppInfo;
	}

	/**
	 * Asks the server off the UI thread; checkUpdateCompleted(true) when its version is newer
	 * than the installed one.
	 */
	public void checkUpdate() {
		DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, activity);
		EventRequest request = new AndroidEventRequest(dispatchCenter,
				((TiApplication) activity.getApplication()).getContextProvider());
		request.open("/common/update.action", null, EventRequest.Pattern.async);
		request.callBack(new CheckUpdateHandler());
		request.submit();
	}

	public void downloadPackage() {
		File target = UpdateAppUtil.getDownloadAppFile(activity);
		downloadManager = new DownloadManager(updateAppInfo.getAppUpgradeURL(), target.getAbsolutePath(),
				new PackageDownloadCallback());
		downloadManager.execDownload();
	}

	public void cancelDownloadPackage() {
		if (downloadManager != null) {
			downloadManager.cancelDownload();
		}
	}

	/**
	 * Starts the system installer on the downloaded package.
	 */
	public void update(UpdateUIManager updateUIManager) {
		File apkFile = UpdateAppUtil.getDownloadAppFile(activity);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(FileUtil.getCompatNUri(activity, apkFile), "application/vnd.android.package-archive");
		updateUIManager.getContext().startActivity(intent);
	}

	private class CheckUpdateHandler implements AfterProcessCallBackHandler, ThrowableHandler {

		@Override
		public void afterRequest(ModelAndView mv) {
			Throwable ex = (Throwable) mv.getValue(ModelAndView.EXCEPTION_KEY);
			if (ex != null) {
				processThrowable(new ThrowableInfo(ex, false));
				return;
			}
			UpdateAppInfo info = (UpdateAppInfo) mv.getValue(UpdateAction.KEY_UPDATE_APP_INFO);
			boolean hasUpdate = info != null && info.getAppVersionCode() != null
					&& info.getAppVersionCode() > PackageUtil.getAppVersionCode(activity);
			if (hasUpdate) {
				updateAppInfo = info;
				AposContextUtil.getAppConfig(activity).setAttribute(ConfigAttrNames.UPDATE_APP_INFO,
						JacksonSerializer.newPrettySerializer().serializeAsString(info));
				AposContextUtil.getAppConfig(activity).setAttribute(ConfigAttrNames.APOS_NEW_VERSION_CODE,
						String.valueOf(info.getAppVersionCode()));
			}
			if (callBack != null) {
				callBack.checkUpdateCompleted(hasUpdate);
			}
		}

		@Override
		public boolean isSupport(Thread thread, Throwable throwable) {
			return true;
		}

		@Override
		public void processThrowable(ThrowableInfo throwableInfo) {
			if (callBack != null) {
				callBack.processThrowable(throwableInfo);
			}
		}
	}

	private class PackageDownloadCallback implements DownloadCallback {

		@Override
		public void downloadProgressChanged(int progress) {
			callBack.downloadProgressChanged(progress);
		}

		@Override
		public void downloadCanceled() {
			callBack.downloadCanceled();
		}

		@Override
		public void downloadCompleted(Boolean success, CharSequence fileName) {
			callBack.downloadCompleted(success, fileName);
		}
	}
}
