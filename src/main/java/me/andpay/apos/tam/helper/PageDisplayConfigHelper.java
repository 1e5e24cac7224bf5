/*
 * Supports server-driven page display: it looks up drawable or layout resource ids by name, and
 * builds a QueryPageDisplayConfigReq describing the app and the OS.
 */
package me.andpay.apos.tam.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Set;

import me.andpay.ac.term.api.accs.model.QueryPageDisplayConfigReq;
import me.andpay.apos.common.constant.AposContext;

public class PageDisplayConfigHelper {
	
	public static int getResourceId(String resourceName, Context context) {
		
		// Stays 0 when the name is not found or the lookup throws, so callers must treat 0 as "no
		// resource".
		int result = 0;
		try {
			result = context.getResources().getIdentifier(resourceName, "drawable",
                    context.getPackageName());
		} catch (Exception e) {
			// intentionally empty
		}
		
		return result;
	}
	
	public static int getLayoutId(String layoutName, Context context) {
		
		// Same lookup as getResourceId, but in the layout resource type; 0 means not found.
		int result = 0;
		try {
			result = context.getResources().getIdentifier(layoutName, "layout",
                    context.getPackageName());
		} catch (Exception e) {
			// intentionally empty
		}
		
		return result;
	}
	
	public static QueryPageDisplayConfigReq buildQueryPageDisplayConfig(Set<String> scenarios,
			AposContext aposContext) {
		
		QueryPageDisplayConfigReq queryPageDisplayConfigReq = new QueryPageDisplayConfigReq();
		// If the package info lookup fails, the request keeps its scenarios, but the version, app
		// and OS fields stay unset.
		try {
			queryPageDisplayConfigReq.setScenarios(scenarios);
			
			PackageManager pm = aposContext.getApplication().getPackageManager();
			String packageName = aposContext.getApplication().getPackageName();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			queryPageDisplayConfigReq.setAppVersion(String.valueOf(packageInfo.versionCode));
			
			// The app code is the last package segment in upper case; for example
			// "com.example.pos" gives "POS". The version code and SDK level are sent as decimal
			// strings, for example 28 becomes "28".
			String[] temp = packageName.split("\\.");
			queryPageDisplayConfigReq.setAppCode(temp[temp.length - 1].toUpperCase());
			queryPageDisplayConfigReq.setOsCode("android");
			queryPageDisplayConfigReq.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return queryPageDisplayConfigReq;
		
	}

}
