/*
 * Binds nothing: configure only writes one info log line, which shows when the module is being
 * configured.
 */
package me.andpay.apos.config;

import me.andpay.timobileframework.config.TiMobileModule;
import me.andpay.timobileframework.util.LogUtil;

public class EventListenerModule extends TiMobileModule {
	
	protected void configure() {
		LogUtil.i("EventListenerModule loader", "EventListenerModule configure call");
	}

}
