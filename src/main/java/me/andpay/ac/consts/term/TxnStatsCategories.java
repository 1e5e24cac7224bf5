/*
 * Statistics grouping codes: "0" groups by time and "1" groups by card.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-(账户管理-本人账户-账户明细) 分类 时间 卡
 * 
 *
 */
public final class TxnStatsCategories {

    public static final String TIME = "0";
    public static final String CARD = "1";

    private TxnStatsCategories() {
        super();
    }
}
