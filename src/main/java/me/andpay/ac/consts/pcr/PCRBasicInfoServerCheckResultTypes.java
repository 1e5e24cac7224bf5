/*
 * String codes for the server-side basic-info check result: not yet queried ("0"), query succeeded
 * ("1") or query failed ("2").
 */
package me.andpay.ac.consts.pcr;

public class PCRBasicInfoServerCheckResultTypes {

    /**
     * 未查询
     */
    public static final String CHECK_PREPARE = "0";

    /**
     * 查询成功
     */
    public static final String CHECK_SUCCESS = "1";

    /**
     * 查询失败
     */
    public static final String CHECK_FAILED = "2";

}
