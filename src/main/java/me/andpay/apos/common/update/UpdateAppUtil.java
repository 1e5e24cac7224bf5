/*
 * Static helpers that read and write update-related attributes of the application config for a
 * given activity. Update info is stored as JSON and deserialized into UpdateAppInfo. From it the
 * expected APK path in the external downloads directory is built. A local update counts as
 * available only when the stored new version code is greater than the installed one and a file of
 * exactly the expected size exists at that path. The wifi auto-download preference is stored as
 * the string YES or NO, and any other or absent value reads as not allowed.
 */
package me.andpay.apos.common.update;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.Date;

import me.andpay.apos.common.constant.ConfigAttrNames;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.FileUtil;
import me.andpay.timobileframework.util.PackageUtil;

public class UpdateAppUtil {
	
	public static boolean autoDownloadOnWifi(Activity activity){
		String allow = (String)AposContextUtil.getAppConfig(activity.getApplication())
				.getAttribute(ConfigAttrNames.USER_ALLOW_WIFI_AUTO_DOWNLOAD_APK);
		return "YES".equals(allow);
	}
	
	public static void setAutoDownloadOnWifi(Activity activity){
		AposContextUtil.getAppConfig(activity.getApplication())
				.setAttribute(ConfigAttrNames.USER_ALLOW_WIFI_AUTO_DOWNLOAD_APK, "YES");
	}
	
	public static void setNotAutoDownloadOnWifi(Activity activity){
		AposContextUtil.getAppConfig(activity.getApplication())
				.setAttribute(ConfigAttrNames.USER_ALLOW_WIFI_AUTO_DOWNLOAD_APK, "NO");
	}
	
	/**
	 * Returns true only when the stored last-declined time falls on the same day as today; a blank
	 * or missing value gives false.
	 */
	public static boolean notUpdateAppToday(Activity activity){
		String lastTimeStr = (String)AposContextUtil.getAppConfig(activity.getApplication())
				.getAttribute("last_not_update_app_time");
		if(StringUtil.isNotBlank(lastTimeStr)){
			Date lastTime = DateUtil.dateFromString(lastTimeStr);
			Date today = DateUtil.getToday();
			return DateUtil.isSameDay(lastTime, today);
		}else{
			return false;
		}
	}
	
	public static File getDownloadAppFile(Activity activity){
		File position = null;
		// With no stored update info the method returns null rather than a File, so callers must
		// check.
		UpdateAppInfo updateAppInfo = getUpdateAppInfo(activity);
		if(updateAppInfo != null){
			
			String saveAppPath = FileUtil.getExtDirPath(Environment.DIRECTORY_DOWNLOADS);
			
			String appCode = updateAppInfo.getAppCode();
			appCode = StringUtil.toLowerCase(appCode, 0);
			
			// The name is the processed app code followed by the version code; for example, code
			// "x" with version 120 gives "x120.apk".
			String appName = appCode + updateAppInfo.getAppVersionCode() + ".apk";
			position = new File(saveAppPath, appName);
		}
		return position;
	}
	
	public static UpdateAppInfo getUpdateAppInfo(Activity activity){
		String uaiStr = (String)AposContextUtil.getAppConfig(activity.getApplication())
				.getAttribute("update_app_info");
		if(StringUtil.isNotBlank(uaiStr)){
			// A new serializer is created on each call, and every caller re-reads and re-parses
			// the stored JSON.
			return JacksonSerializer.newPrettySerializer().deserialize(UpdateAppInfo.class, uaiStr);
		}else{
			return null;
		}
		
	}
	
	public static boolean localUpdateAvaliable(Activity activity){
		if(needUpdateApp(activity)){
			return downloadApkAvaliable(activity);
		}else{
			return false;
		}
	}
	
	private static boolean downloadApkAvaliable(Activity activity){
		File downloadAppFile = getDownloadAppFile(activity);
		UpdateAppInfo info = getUpdateAppInfo(activity);
		
		// Info is tested first because getDownloadAppFile returns null exactly when info is null,
		// so exists() is never called on null. A partly written file fails the exact length check.
		if(info != null && downloadAppFile.exists()){
			if(downloadAppFile.length() == info.getAppSize()){
				return true;
			}
		}
		
		return false;
	}
	
	private static boolean needUpdateApp(Activity activity){
		
		int currentVersion = PackageUtil.getAppVersionCode(activity);
		
		String newVersionStr = (String)AposContextUtil.getAppConfig(activity.getApplication())
				.getAttribute("apos_new_version_code");
		if(StringUtil.isNotBlank(newVersionStr)){
			// parseInt throws NumberFormatException if the stored value is not numeric. An
			// installed version code of 0 or less never counts as needing an update.
			int newVersion = Integer.parseInt(newVersionStr);
			if(newVersion > currentVersion && currentVersion > 0){
				return true;
			}
		}
		
		return false;
	}

}
