package me.andpay.ti.jmx;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes one line per monitored lnk call to the LNK_MONITOR log.
 */
public class LnkServiceInvokeMetricsLogger {

	private static final Logger LOG = LoggerFactory.getLogger("LNK_MONITOR");

	public static void log(String serviceGroup, String serviceId, String methodName, Long costTime,
			Boolean success, String errorMsg) {
		LOG.info("group={}, service={}, method={}, cost={}, success={}, error={}",
				serviceGroup, serviceId, methodName, costTime, success, errorMsg);
	}

}
