/*
 * Whether a transaction record may be voided: "1" allows it and "0" does not.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-（交易查询、未结算账单、结算详情）交易记录作废状态值
 * 
 *
 */
public class TermTxnVoidStatuses {
    /** 0：不允许作废 */
    public static final String NOT_ALLOW = "0";
    /** 1：允许作废 */
    public static final String ALLOW = "1";

    private TermTxnVoidStatuses() {
        super();
    }
}
