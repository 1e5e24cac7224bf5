package me.andpay.apos.common.util;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.constant.DebugStatus;

/**
 * Whether the user turned on the export of operation logs (app config "debug_status").
 */
public class AposDebugUtil {

	public static final String DEBUG_STATUS = "debug_status";

	public static boolean debugIsOpen(AposContext aposContext) {
		return DebugStatus.DEBUG_OPEN.equals(aposContext.getAppConfig().getAttribute(DEBUG_STATUS));
	}
}
