/*
 * Style codes "0" to "3" for transaction labels, ranging from ignore through normal and warning
 * text to informational text.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类-交易统计-交易记录标签样式
 * 
 *
 */
public final class TxnLabelStyles {
    /** 0：不处理 */
    public static final String IGNORE = "0";
    /** 1：正常字体 */
    public static final String NORMAL = "1";
    /** 2：警告字体（红色） */
    public static final String WARN = "2";
    /** 3：信息（淡黑色） */
    public static final String INFO = "3";

    private TxnLabelStyles() {
        super();
    }
}
