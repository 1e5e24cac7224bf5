/*
 * Two-letter codes for operations on an order: ship, refund and cancel.
 */
package me.andpay.ac.consts.ecs;

public class OperateTypes {
    /** 发货 */
    public final static String OT_SEND_OUT = "SO";

    /** 退款 */
    public final static String OT_REFUND = "RF";

    /** 撤单 */
    public final static String OT_CANCEL = "CC";
}
