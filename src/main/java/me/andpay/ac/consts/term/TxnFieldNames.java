/*
 * Names of the search fields in transaction queries; each value is the exact camel-case key for
 * that field.
 */
package me.andpay.ac.consts.term;

/**
 * 
 * 终端管理-小台子分类-交易统计-（交易查询）-检索项各字段字段名称
 * 
 *
 */
public final class TxnFieldNames {
    /** type:交易类型 */
    public static final String TYPE = "type";
    /** status:交易状态 */
    public static final String STATUS = "status";
    /** account:账户类型 */
    public static final String ACCOUNT = "account";
    /** month:月份 */
    public static final String MONTH = "month";
    /** cardTailNo:卡号尾号 */
    public static final String CARD_TAIL_NO = "cardTailNo";

    /** shortCardNo:短卡号 */
    public static final String SHORT_CARD_NO = "shortCardNo";

    /**
     * ENC_CARD_NO and CARD_NO have no description. Together with SHORT_CARD_NO and CARD_TAIL_NO
     * they make four distinct card keys that must not be interchanged.
     */
    public static final String ENC_CARD_NO = "encCardNo";

    public static final String CARD_NO = "cardNo";

    /** minTxnId:从哪一笔交易测查询 */
    public static final String MIN_TXN_ID = "minTxnId";

    /** maxTxnId:查询到哪一笔交易 */
    public static final String MAX_TXN_ID = "maxTxnId";

    private TxnFieldNames() {
        super();
    }
}
