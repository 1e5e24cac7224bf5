package me.andpay.apos.config;

import me.andpay.timobileframework.config.TiMobileModule;

public class PcrModule extends TiMobileModule {
	
	/**
	 * Binds nothing; installing this module adds no bindings.
	 */
	protected void configure() {
	}
}
