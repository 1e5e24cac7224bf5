/*
 * Lists string status keys in two groups: states without a quota and, from withdrawDeposit on,
 * states that have one. Each value is its constant name written in camel case.
 */
package me.andpay.apos.fln.constant;

public class FlnIndexStatusConstant {

  //没有额度的状态
  public static final String APPLY_REJECT = "applyReject";

  public static final String APPLY_AUDIT = "applyAudit";

  public static final String WAIT_WITHDRAW_DEPOSIT = "waitWithdrawDeposit";

  public static final String ACTIVATE_QUOTA = "activateQuota";

  public static final String CONTINUE_ACTIVE_QUOTA = "continueActiveQuota";

  //有额度的状态
  public static final String WITHDRAW_DEPOSIT = "withdrawDeposit";

  public static final String WILL_EXPIRE = "willExpire";

  public static final String REPORT_OUT_DATE = "reportOutDate";
}
