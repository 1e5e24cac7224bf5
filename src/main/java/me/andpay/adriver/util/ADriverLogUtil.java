package me.andpay.adriver.util;

/**
 * 驱动日志工具，未设置日志实例时不输出
 */
public class ADriverLogUtil {

	private static ADriverLog logInstance;

	public static void setLogInstance(ADriverLog log) {
		logInstance = log;
	}

	public static void logDebug(String tag, String message) {
		logDebug(tag, message, null);
	}

	public static void logDebug(String tag, String message, Exception e) {
		if (logInstance != null) {
			logInstance.logDebug(tag, message, e);
		}
	}

	public static void logInfo(String tag, String message) {
		logInfo(tag, message, null);
	}

	public static void logInfo(String tag, String message, Exception e) {
		if (logInstance != null) {
			logInstance.logInfo(tag, message, e);
		}
	}

	public static void logError(String tag, String message) {
		logError(tag, message, null);
	}

	public static void logError(String tag, String message, Exception e) {
		if (logInstance != null) {
			logInstance.logError(tag, message, e);
		}
	}
}
