package me.andpay.apos.config;

import me.andpay.apos.opm.action.QueryOrderAction;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * Binds the merchant order pay action.
 */
public class OpmModule extends TiMobileModule {

	@Override
	protected void configure() {
		bindAction(QueryOrderAction.class);
	}
}
