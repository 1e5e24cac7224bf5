/*
 * Reports whether the app is debuggable and whether StrictMode may be enabled.
 */
package me.andpay.mobile.ocr.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 用来判断是否是调试模式.
 * 用来判断是否开启StrictMode。
 *
 */
public class PackageUtil {
	
	public static boolean isDebugMode(Context context){
		PackageManager pm = context.getPackageManager();
        // Starts true, so a failed package lookup counts as debug mode; only a cleared
        // FLAG_DEBUGGABLE bit makes it false.
        boolean debug = true;
        try {
              ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
              if((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                     debug = false;
              }
        }catch (PackageManager.NameNotFoundException e) {
        }
        return debug;
	}
	
	/**
	 * 在调试模式下可以使用的。
	 * @param context
	 * @return
	 */
	public static boolean useStrictMode(Context context){
		// StrictMode exists from API 9 (GINGERBREAD) on, hence the SDK check.
		return isDebugMode(context) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);
	}
    

}
