/*
 * Card data formats for search fields, held as strings: "0" is single choice and "1" is multiple
 * choice.
 */
package me.andpay.ac.consts.term;

/**
 * 交易列表 - 搜索条件 - 字段定义，卡数据格式
 * 
 *
 */
public final class TxnFieldDefineFormats {
    /** 0：单选 */
    public static final String RADIO = "0";
    /** 1：多选 */
    public static final String MULTI_SELECT = "1";

    private TxnFieldDefineFormats() {
        super();
    }
}
