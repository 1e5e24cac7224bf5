/*
 * Data keys for statistics rows: the month and its total sales amount.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-(账户管理-本人账户-账户明细) 自然月份
 * 
 *
 */
public final class TxnStatsDataNames {

    public static final String MONTH = "month";
    public static final String TOTAL_SALES_AMT = "totalSalesAmt";

    private TxnStatsDataNames() {
        super();
    }
}
