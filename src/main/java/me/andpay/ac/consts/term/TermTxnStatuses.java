/*
 * Transaction-status codes "0" to "5", held as strings. "0" selects every status in a query, and
 * each other code names one state.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-（交易查询、未结算账单、结算详情）-交易状态值
 * 
 *
 */
public final class TermTxnStatuses {
    /** 0：全部 */
    public static final String ALL = "0";
    /** 1：支付中 */
    public static final String PAYING = "1";
    /** 2：待结算 */
    public static final String WAITING_SETTLEMENT = "2";
    /** 3：结算 */
    public static final String SETTLED = "3";
    /** 4：作废 */
    public static final String VOID = "4";
    /** 5：失败 */
    public static final String FAILED = "5";

    private TermTxnStatuses() {
        super();
    }
}
