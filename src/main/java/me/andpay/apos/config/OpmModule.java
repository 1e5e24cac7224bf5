package me.andpay.apos.config;

import me.andpay.apos.opm.action.QueryOrderAction;
import me.andpay.apos.opm.helper.OrderPayHelper;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * Binds the merchant order pay action and fills OrderPayHelper's static fields.
 */
public class OpmModule extends TiMobileModule {

	@Override
	protected void configure() {
		bindAction(QueryOrderAction.class);
		requestStaticInjection(OrderPayHelper.class);
	}
}
