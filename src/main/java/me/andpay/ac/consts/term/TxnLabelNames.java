/*
 * Label codes for transaction records. Several are decimal-looking strings such as "4.1" and
 * "5.3", so Integer.parseInt would throw on them and they must be compared as strings. String
 * order still follows the numbering here, e.g. "4.2" < "5.1" < "6".
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-交易记录条件值
 * 
 *
 */
public final class TxnLabelNames {
    /** 0：不计数(已关闭） */
    public static final String NOT_COUNT = "0";
    /** 1：待签购单、所有交易下展示 */
    public static final String TO_SIGN = "1";
    /** 2：待补充 */
    public static final String TO_SUPPLEMENT = "2";
    /** 3：文字展示 */
    public static final String TEXT_DISPLAY = "3";
    /** 4.1：已结算 */
    public static final String SETTLED = "4.1";
    /** 4.2：待结算 */
    public static final String UNSETTLED = "4.2";
    /** 5.1：全部失败，已结算 （未交易部分已退款） */
    public static final String REFUNDED_SETTLED = "5.1";
    /** 5.2：部分失败，待结算 */
    public static final String REFUNDED_UNSETTLED = "5.2";
    /** 5.3：全部作废＋已结算 */
    public static final String VOID_SETTLED = "5.3";
    /** 5.4：全部作废＋未结算 */
    public static final String VOID_UNSETTLED = "5.4";
    /** 6：失败 */
    public static final String FAIL = "6";

    private TxnLabelNames() {
        super();
    }
}
