/*
 * Guice module whose only two bindings register the coupon query action and its refresh controller
 * through the inherited bindAction and bindEventController helpers.
 */
package me.andpay.apos.config;

import me.andpay.apos.tqrm.action.QueryCouponAction;
import me.andpay.apos.tqrm.event.QueryCouponRefreshController;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * 商户对账查询模块配置
 * <p>集成优惠券查询功能的action, controller的注入</p>
 * @see BaseModule
 * @see QueryCouponAction
 * @see QueryCouponRefreshController
 */
public class TqrmModule extends TiMobileModule {

	@Override
	protected void configure() {
		bindAction(QueryCouponAction.class);
		bindEventController(QueryCouponRefreshController.class);
	}

}
