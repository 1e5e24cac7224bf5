package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for the repay day notice. The key names match BillDayNotifyParamDefine, so the same values
 * fill either template.
 */
public interface RepayDayNotifyParamDefine {

    /**
     * 类型：String
     * 长度：最大50字节
     * 说明：信用卡卡号
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@merchantUserCardId@
     */
    public String MERCHANT_USER_CARD_ID = "merchantUserCardId";

    /**
     * 类型：String
     * 长度：最大32字节
     * 说明：工行信用卡
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@issueNameCn@
     */
    public String ISSUE_NAME_CN = "issueNameCn";

}
