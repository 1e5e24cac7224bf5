package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for the appointment repay notice. Each key string equals the placeholder name between the @
 * signs, and every value is passed as a String, including the amount.
 */
public interface AppointmentRepayNotifyParamDefine {

    /**
     * 类型：String
     * 长度：最大10字节，如13.01 13.00
     * 说明：代偿款的总额
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@amt@
     */
    public String AMT = "amt";

    /**
     * 类型：String
     * 长度：最大20字节
     * 说明：行业名称 如：工行信用信用卡
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@issueNameCn@
     */
    public String ISSUE_NAME_CN = "issueNameCn";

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

}
