/*
 * Parameter keys passed with order operations: waybill number, logistics code, shipping memo and
 * refund memo.
 */
package me.andpay.ac.consts.ecs;

/**
 * REFUND_MEMO's value "refund_memo" uses snake case while the other three are camelCase, so
 * callers must match each string exactly.
 */
public class OperParamsKeys {
    /**
     * 物流单号key
     */
    public final static String AIR_WAY_BILL_NO = "airWaybillNo";
    /**
     * 顺丰代码号
     */
    public final static String LOGISTICS_CODE = "logisticsCode";
    /**
     * 发货备注
     */
    public final static String LOG_MEMO = "logisticsMemo";
    /**
     * 退货原因
     */
    public final static String REFUND_MEMO = "refund_memo";
}
