package me.andpay.ac.consts.ifs.biz;

/**
 * Keys for the schedule loan change notice. The repay deadline is split into separate month and
 * day keys of at most four bytes each, and amounts are passed as Strings, so the template joins
 * and formats them itself.
 */
public interface ScheduleChangeLoanParamDefine {

    /**
     * 类型：String
     * 长度：最大16字节
     * 说明：用户名称
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@userName@
     */
    public String USER_NAME = "userName";

    /**
     * 类型：String
     * 长度：最大50字节
     * 说明：放款金额
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@loanAmt@
     */
    public String LOAN_AMT = "loanAmt";

    /**
     * 类型：String
     * 长度：最大4字节
     * 说明：合同签署完成日
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@repayDeadlineMonth@
     */
    public String REPAY_DEADLINE_MONTH = "repayDeadlineMonth";

    /**
     * 类型：String
     * 长度：最大4字节
     * 说明：合同签署完成日
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@repayDeadlineDay@
     */
    public String REPAY_DEADLINE_DAY = "repayDeadlineDay";

    /**
     * 类型：String
     * 长度：最大10字节
     * 说明：首次还款金额
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@repayAmt@
     */
    public String REPAY_AMT = "repayAmt";

    /**
     * 类型：String
     * 长度：最大16字节
     * 说明：申请币ID
     * 可选：否
     * 默认值：无
     * 空值：-
     *
     * 页面占位符：@applyInfoId@
     */
    public String APPLY_INFO_ID = "applyInfoId";


}
