/*
 * Passes the single coupon action class to bindAction.
 */
package me.andpay.apos.config;

import me.andpay.apos.cp.action.CouponAction;
import me.andpay.timobileframework.config.TiMobileModule;

public class CouponModule extends TiMobileModule {

	protected void configure() {
		this.bindAction(CouponAction.class);
	}
}
