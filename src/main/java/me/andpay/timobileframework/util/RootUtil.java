package me.andpay.timobileframework.util;

import java.io.File;

public class RootUtil {

	private static final String[] SU_DIRS = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/",
			"/vendor/bin/", "/su/bin/" };

	/**
	 * True when an su binary is found in one of the usual places.
	 */
	public static boolean isRootSystem() {
		for (String dir : SU_DIRS) {
			if (new File(dir + "su").exists()) {
				return true;
			}
		}
		return false;
	}
}
