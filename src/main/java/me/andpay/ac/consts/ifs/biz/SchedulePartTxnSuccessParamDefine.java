package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for the partial success notice. They are the same three keys as
 * ScheduleTxnSuccessParamDefine, so one set of values can fill either template.
 */
public interface SchedulePartTxnSuccessParamDefine {

    /**
     * 类型：String
     * 长度：最大16字节
     * 说明：申请信息ID
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@applyInfoId@
     */
    public String APPLY_INFO_ID = "applyInfoId";


    /**
     * 类型：String
     * 长度：最大10字节
     * 说明：已还款数额
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@hasRepayAmt@
     */
    public String HAS_REPAY_AMT = "hasRepayAmt";

    /**
     * 类型：String
     * 长度：最大50字节
     * 说明：行业名称，如：工行信用卡
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@issuerNameCn@
     */
    public String ISSUER_NAME_CN = "issuerNameCn";

}
