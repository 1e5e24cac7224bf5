/*
 * Manual comparison result codes: unchecked "0", matched "1", unmatched "2".
 */
package me.andpay.ac.consts.ring.psns;

/**
 * 人工比对结果
 * 
 */
public class ManualCheckResults {

    public static final String UNCHECKED = "0";

    public static final String MATCHED   = "1";

    public static final String UNMATCHED = "2";

}
