/*
 * One-letter order status codes for waiting on customer-service confirmation, creation,
 * cancellation, payment, refund and delivery.
 */
package me.andpay.ac.consts.ecs;

/**
 * The letters do not follow the order lifecycle: "M" waits for confirmation while "A" is creation,
 * so statuses can only be compared for equality.
 */
public class OrderStatuses {
    /**
     * 等待客服确认
     */
    public final static String OS_WAIT_CONFIRM = "M";

    /**
     * 创建
     */
    public final static String OS_CREATE = "A";

    /**
     * 撤销
     */
    public final static String OS_CANCEL = "C";

    /**
     * 已支付
     */
    public final static String OS_PAY = "P";

    /**
     * 已退货
     */
    public final static String OS_REFUND = "R";

    /**
     * 已送货
     */
    public final static String OS_DELIVER = "D";
}
