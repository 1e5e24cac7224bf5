/*
 * Debug switch values 1 and 0, the same strings as CommonConstant.TRUE and FALSE.
 */
package me.andpay.apos.common.constant;

/**
 * 
 * @ClassName DebugStatus
 * @Description 导出日志状态
 */
public class DebugStatus {
    public static final String DEBUG_OPEN="1";
    public static final String DEBUG_CLOSE="0";
}
