/*
 * Holds the string codes for reversal status as public constants, with no methods.
 */
package me.andpay.apos.dao.model;

public class ReversalStatus {

    /**
     * 冲正状态 0：冲正中
     */
    public static final String STATUS_REVERSALING   = "0";
    
    /**
     * 冲正状态 1：冲正成功
     */
    public static final String STATUS_REVERSAL_SUCCESS  = "1";
    
    /**
     * 冲正状态 2：冲正失败
     */
    public static final String STATUS_REVERSAL_FAILD    = "2";
}
