package me.andpay.apos.trm;

import me.andpay.apos.trm.action.RefundAction;

/**
 * 退款模块常量
 * <p>密码校验在退款 action 里，其它模块要求输入登录密码时也用它，结果为 "checkResult" 和 "errorMsg"。</p>
 */
public class TrmProvider {

	public static final String TRM_DOMAIN_CHECKPASSWORD = RefundAction.DOMAIN_NAME;

	public static final String TRM_ACTION_CHECKPASSWORD = RefundAction.CHECK_PASSWORD;

	/**
	 * 退款成功后置上，退款列表回到前台时据此重新查询
	 */
	public static final String TRM_FRESH_REFUND_FLAG = "fresh_refund_flag";

}
