package me.andpay.apos.common.util;

import android.content.Context;

import me.andpay.apos.BuildConfig;
import me.andpay.apos.common.constant.FlavorConstants;
import me.andpay.timobileframework.util.PackageUtil;

public class AppUtil {

	public static String getAppFlavor(Context context) {
		return BuildConfig.FLAVOR;
	}

	public static boolean isAposApp(Context context) {
		return FlavorConstants.APOS.equals(getAppFlavor(context));
	}

	public static boolean isNposApp(Context context) {
		return FlavorConstants.NPOS.equals(getAppFlavor(context));
	}

	public static String getAppCode(Context context) {
		return isNposApp(context) ? FlavorConstants.NPOS_FLAG : FlavorConstants.APOS_FLAG;
	}

	public static String getBrandCode(Context context) {
		return getAppCode(context);
	}

	public static String getAppCodeByPackageName(String packageName) {
		return packageName.contains(FlavorConstants.NPOS) ? FlavorConstants.NPOS_FLAG
				: FlavorConstants.APOS_FLAG;
	}

	/**
	 * The install channel, declared as manifest meta-data.
	 */
	public static String getChannel(Context context) {
		return PackageUtil.getAppMetaData(context, FlavorConstants.FLAVOR_KEY);
	}

	/**
	 * Appended to the web views' user agent so pages know which app hosts them.
	 */
	public static String getAppUserAgentFlag(Context context) {
		return " andpay-" + getAppCode(context) + "/" + BuildConfig.VERSION_NAME;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return PackageUtil.isAppInstalled(context, packageName);
	}
}
