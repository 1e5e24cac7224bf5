package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for loan notices. SUBJECT and CONTENT use the same strings as SysNotifyParamDefine, and
 * PAY_AMT and LOAN_AMT are separate amounts, so each template needs both filled.
 */
public interface LoanNotifyParamDefine {

    /**
     * 类型：String
     * 长度：最大50字节
     * 说明：点位名称
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@actionName@
     */
    public String ACTION_NAME = "actionName";

    /**
     * 类型：String
     * 长度：最大50字节
     * 说明：付款金额
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@payAmt@
     */
    public String PAY_AMT = "payAmt";

    /**
     * 类型：String
     * 长度：最大50字节
     * 说明：贷款金额
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@loanAmt@
     */
    public String LOAN_AMT = "loanAmt";

    /**
     * 类型：String
     * 长度：最大200字节
     * 说明：短信标题
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@subject@
     */
    public String SUBJECT = "subject";

    /**
     * 类型：String
     * 长度：最大200字节
     * 说明：短信内容
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@content@
     */
    public String CONTENT = "content";

}
