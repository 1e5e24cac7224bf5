/*
 * Extension-attribute key names for card statistics records.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-(账户管理-本人账户-账户明细) 卡统计记录扩展属性名
 * 
 *
 */
public final class TxnCardStatsRecordExtAttrNames {

    public static final String BRIEF_DESC1 = "briefDesc1";
    public static final String BRIEF_DESC2 = "briefDesc2";
    public static final String ISSUER_ID = "issuerId";
    public static final String ICON_URL = "iconUrl";
    public static final String TITLE = "title";
    /**
     * The value "totalSalesAmt" is the same string as TxnStatsDataNames.TOTAL_SALES_AMT, so both
     * constants refer to one key.
     */
    public static final String TOTAL_SALES_AMT = "totalSalesAmt";

    private TxnCardStatsRecordExtAttrNames() {
        super();
    }
}
