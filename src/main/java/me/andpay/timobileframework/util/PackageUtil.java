/*
 * Reads package facts from PackageManager, either for the running app (debuggable flag, version
 * code and name, manifest meta-data) or for any package by name (label, icon, installed state).
 * Each lookup catches NameNotFoundException and returns a fixed fallback instead of throwing.
 * useStrictMode builds on isDebugMode.
 */
package me.andpay.timobileframework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

public class PackageUtil {
	
	/**
	 * 判断应用是否是调试模式
	 * 
	 * @param context 上下文
	 * @return true调试；false 非调试
	 */
	public static boolean isDebugMode(Context context) {
		PackageManager packageManager = context.getPackageManager();

		// Starts as true, so a package that cannot be found is reported as debuggable.
		boolean debugable = true;
		try {

			ApplicationInfo appinfo = packageManager
					.getApplicationInfo(context.getPackageName(), 0);
			int flags = appinfo.flags;
			// Tests the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo, which reflects the
			// manifest's debuggable setting.
			if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				debugable =  true;
			} else {
				debugable =  false;
			}
		} catch (NameNotFoundException e) {
			// 无法找到包名信息
		}
		return debugable;
	}
	
	/**
	 * @param context
	 * 
	 * @return 是否使用严格模式
	 */
	public static boolean useStrictMode(Context context){
		// True only for a debuggable app on API level 9 (Gingerbread) or later.
		return isDebugMode(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}
	
	/**
	 * 获取版本号
	 * 
	 * @param context 上下文
	 * 
	 * @return 版本号
	 */
	public static int getAppVersionCode(Context context){
		// -1 is returned when the running package cannot be found.
		int versionCode = -1;
		try{
			PackageManager pManager = context.getPackageManager();
			PackageInfo pInfo;
			pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		}catch(NameNotFoundException e){
			return versionCode;
		}
			return versionCode;
		
	}
	
	/**
	 * 获取版本名称
	 * 
	 * @param context 上下文环境
	 * @return 版本名称
	 */
	public static String getAppVersionName(Context context){
		// Stays null if the package is not found or declares no versionName.
		String versionName = null;
		try{
			PackageManager pManager = context.getPackageManager();
			PackageInfo pInfo;
			pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		}catch(NameNotFoundException e){
			return versionName;
		}
		return versionName;
	}
	
	/**
     * 获取应用名称
     * 
     * @param context 上下文
     * @param packageName 包名
     * @return 存在应用则获取指定应用程序名称；否则为null
     */
	public static String getAppName(Context context,String packageName){
		PackageManager packageManager = context.getPackageManager();
		String appName = null;
        try {
        	// Works for any installed package, not only this app; an unknown name prints the stack
        	// trace and yields null.
        	appName = String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
		return appName;
	}
	
	/**
     * 获取应用Icon
     * 
     * @param context 上下文
     * @param packageName 包名
     * @return 存在应用则获取指定应用程序图标；否则为null
     */
	public static Drawable getAppIcon(Context context,String packageName){
		PackageManager packageManager = context.getPackageManager();
		Drawable appIcon = null;
        try {
        	// loadIcon resolves the icon through the same PackageManager; an unknown package
        	// yields null.
        	appIcon = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
		return appIcon;
	}
	
	/**
	 * 获取指定AndroidManifest中的MetaData值，目前指支持String类型的获取
	 * 
	 * @param context 
	 * @param dataName meta data名称
	 * @return
	 */
	public static String getAppMetaData(Context context,String dataName){
		String metaValueString = null;
		try{
			// Null context or blank name short-circuits to null before any PackageManager call.
			if(context == null || TextUtils.isEmpty(dataName)){
				return null;
			}
			PackageManager pm = context.getPackageManager();
			if(pm == null){
				return null;
			}
			
			// GET_META_DATA is required, otherwise metaData is not filled in and the method would
			// always return null.
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			if(info == null || info.metaData == null){
				return null;
			}
			// Bundle.getString returns null when the key is absent or its value is not a String,
			// e.g. an integer meta-data value.
			metaValueString = info.metaData.getString(dataName);
		}catch(NameNotFoundException e ){
			e.printStackTrace();
		}
		return metaValueString;
	}
	
	/**
	 * 判断指定的应用程序是否已经安装
	 * 
	 * @param packages 指定的应用程序包名
	 * @param context 上下文对象
	 * 
	 * @return true则已安装；false则未安装
	 */
	public static boolean isAppInstalled(Context context,String packages) {
        
        try {
        	PackageInfo pinfo = context.getPackageManager().getPackageInfo(packages, 0);
        	// Any package that resolves counts as installed; NameNotFoundException falls through
        	// to false.
        	return pinfo != null;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
		
    }
}
