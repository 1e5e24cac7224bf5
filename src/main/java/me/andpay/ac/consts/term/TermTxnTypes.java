/*
 * Transaction-type codes "0" to "4", held as strings. "0" selects all types, so it is a filter
 * value and not a type of its own.
 */
package me.andpay.ac.consts.term;

/**
 * 
 * 终端管理-小台子分类-交易统计-（交易查询、未结算账单、结算详情）-交易类型值
 * 
 *
 */
public final class TermTxnTypes {
    /** 0：全部 */
    public static final String ALL = "0";
    /** 1：CP */
    public static final String CP = "1";
    /** 2：快捷支付 */
    public static final String FAST_PAY = "2";
    /** 3：扫码 */
    public static final String SCAN_CODE = "3";
    /** 4：快捷支付宝 */
    public static final String QUICKPAY_ALIPAY = "4";

    private TermTxnTypes() {
        super();
    }
}
