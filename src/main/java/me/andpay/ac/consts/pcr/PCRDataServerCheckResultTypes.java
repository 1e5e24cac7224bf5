package me.andpay.ac.consts.pcr;

/**
 * 服务器端所有类型比对结果的枚举值定义
 */
public class PCRDataServerCheckResultTypes {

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
    
    /**
     * 等待重试，针对征信报告查询
     */
    public static final String CHECK_WAIT_RETRY = "3";
    
    /**
     * 异常，比如第三方接口异常
     */
    public static final String CHECK_EXCEPTION = "4";

}
