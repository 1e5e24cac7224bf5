package me.andpay.ac.consts.pcr;

/**
 * 央行征信报告查询业务失败的错误类型
 * 
 */
public class PeopleBankServiceErrorTypes {

    /**
     * 网络异常，包括接口调用超时，或接口返回结果错误等情况
     */
    public static final String NETWORK_ERROR         = "01";

    /**
     * IP段被禁，无法进行征信查询，需要切换IP段
     */
    public static final String IP_FORBIDDEN_ERROR    = "02";

    /**
     * Cookie错误或者失效，需要重新获取Cookie
     */
    public static final String COOKIE_ERROR          = "03";

    /**
     * 报告错误或者取不到
     */
    public static final String REPORT_CODE_ERROR     = "04";

    /**
     * 打不通代理服务器
     */
    public static final String PROXY_SERVER_ERROR    = "05";

    /**
     * 未知错误
     */
    public static final String OTHER_ERROR           = "06";

}
