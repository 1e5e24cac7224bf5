/*
 * Extension-attribute key names for transaction records.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-交易类型扩展属性名
 * 
 *
 */
public final class TermTxnRecordExtAttrNames {
    /**
     * The first five keys here equal those in TxnCardStatsRecordExtAttrNames, so code reading
     * either kind of record sees the same key strings. The last three keys are defined only here.
     */
    public static final String BRIEF_DESC1 = "briefDesc1";
    public static final String BRIEF_DESC2 = "briefDesc2";
    public static final String ISSUER_ID = "issuerId";
    public static final String ICON_URL = "iconUrl";
    public static final String TITLE = "title";
    public static final String TXN_COMBO_TYPE_DESC = "txnComboTypeDesc";
    public static final String TXN_TO_SUPPLEMENT_DESC = "txnToSupplementDesc";
    public static final String TXN_VOID_STATUS = "txnVoidStatus";

    private TermTxnRecordExtAttrNames() {
        super();
    }
}
