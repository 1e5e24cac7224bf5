package me.andpay.adriver.util;

/**
 * 驱动日志输出接口
 */
public interface ADriverLog {

	void logDebug(String tag, String message, Exception e);

	void logInfo(String tag, String message, Exception e);

	void logError(String tag, String message, Exception e);
}
