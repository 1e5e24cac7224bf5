package me.andpay.apos.tqrm.event;

import me.andpay.timobileframework.mvc.AbstractEventController;

/**
 * 优惠券列表的刷新；目前没有页面把控件交给它
 */
public class QueryCouponRefreshController extends AbstractEventController {

}
