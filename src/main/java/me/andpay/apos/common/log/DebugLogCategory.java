/*
 * Category string used to tag card reader debug log entries.
 */
package me.andpay.apos.common.log;

public class DebugLogCategory {
    /** 刷卡器分类 */
    public static final String CARDREADER = "cardreader";
}
