package me.andpay.apos.tqrm.action;

import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 优惠券查询；目前没有页面向它发请求
 */
@ActionMapping(domain = QueryCouponAction.DOMAIN_NAME)
public class QueryCouponAction extends MultiAction {

	public static final String DOMAIN_NAME = "/tqrm/queryCoupon.action";

}
