/*
 * Account-scope filter codes, where "0" covers both the "1" self case and the "2" others case.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-综合信息-统计账户类型值
 * 
 *
 */
public final class TermCardAccounts {
    /** 0：全部 */
    public static final String ALL = "0";
    /** 1：本人 */
    public static final String SELF = "1";
    /** 2：他人 */
    public static final String OTHERS = "2";

    private TermCardAccounts() {
        super();
    }
}
