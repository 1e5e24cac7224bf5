/*
 * Field type codes "0" to "5" for search conditions, held as strings. They must be compared with
 * equals rather than parsed as numbers or matched with ==.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-（交易查询、未结算账单、结算详情）-字段类型值
 * 
 *
 */
public final class TxnFieldDefineTypes {
    /** 0：decimal */
    public static final String DECIMAL = "0";
    /** 1：string */
    public static final String STRING = "1";
    /** 2：int */
    public static final String INT = "2";
    /** 3：date */
    public static final String DATE = "3";
    /** 4：checkBox */
    public static final String CHECK_BOX = "4";
    /** 5：select */
    public static final String SELECT = "5";

    private TxnFieldDefineTypes() {
        super();
    }
}
