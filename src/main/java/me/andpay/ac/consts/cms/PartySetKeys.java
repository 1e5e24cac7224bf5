/*
 * Holds the string keys of named party sets: white, gray and black lists for campaigns, fee-rate
 * trials, repayment features, referral policies, event tracking, terminal applications and loan
 * display. Values are lower-case snake case and usually mirror the constant name. Several are
 * shortened or differ, such as BTS_SHOW_LIT (bts_show_list) and TXN_SELECT_INDUSTRY_OPS_BLACK_LIST
 * (txn_select_industry_ops_bkt). Lookups must therefore use the value, not the name.
 */
package me.andpay.ac.consts.cms;

public class PartySetKeys {

  //灰名单
  public static final String GRAY_LIST = "gray_list";

  // 费率活动白名单
  public static final String WECHAT_TXN_RATE_CAMPAIGN = "wechat_txn_rate_campaign";

  // 收款码专享费率活动白名单
  public static final String ACQ_TXN_RATE_CAMPAIGN = "acq_txn_rate_campaign";

  public static final String XYT_IMPROVE_LINE = "xyt_improve_line";
  // 还信用卡费率活动白名单
  public static final String CREDIT_REPAY_CAMPAIGN= "credit_repay_campaign";

  // 生活频道还款白名单
  public static final String INSTEAD_REPAY_BASE_WHITE_LIST= "instead_repay_base_white_list";

  /**
   * Like its neighbours, this key starts with instead_repay_; ten keys share that prefix, so
   * prefix matching would return the whole family.
   */
  public static final String INSTEAD_REPAY_DS_LIST= "instead_repay_ds_list";

  public static final String INSTEAD_REPAY_AUDIT_WHITE_LIST= "instead_repay_audit_white_list";

  public static final String INSTEAD_REPAY_PCR_WHITE_LIST= "instead_repay_pcr_white_list";

  public static final String INSTEAD_REPAY_LIST= "instead_repay_list";

  public static final String INSTEAD_REPAY_TL_LIST= "instead_repay_tl_list";
  //代还流水白名单
  public static final String INSTEAD_REPAY_BILL_WHITE_LIST= "instead_repay_bill_white_list";

  //代还实验
  public static final String INSTEAD_REPAY_FEERATE_TEST1_LIST= "instead_repay_feerate_test1_list";
  /**
   * Paired with the test1 key above; the two values differ only in the digit.
   */
  public static final String INSTEAD_REPAY_FEERATE_TEST2_LIST= "instead_repay_feerate_test2_list";

  /**
   * The value shortens operations to op, so it does not repeat the constant name word for word.
   */
  public static final String INSTEAD_REPAY_GHT_TRIAL_OPERATIONS_LIST = "instead_repay_ght_trial_op_list";

  //推广推荐奖励政策旧系统灰名单
  public final static String MGM_TWO_A_WHITE_LIST = "mgm_two_a_white_list";

  //推广推荐奖励政策新系统灰名单
  public final static String MGM_THREE_A_WHITE_LIST = "mgm_three_a_white_list";

  //TXN流水制定业务显示名称灰名单
  public final static String TXN_SELECT_INDUSTRY_OPS_BLACK_LIST = "txn_select_industry_ops_bkt";

  //神策埋点
  public static final String EVENT_MPAY_ON_TRIAL_PARTY_LIST = "new_mpay_on_trial_party_list";
  /**
   * The value reads sdk while the constant name reads SKD; callers must use the value as written.
   */
  public static final String EVENT_TRACK_SKD_TRAIL_LIST = "event_track_sdk_trail_list";

  //务工宝产品上线的白名单
  public final static String WXTP_MESSAGE_WHITE_LIST = "wxtp_message_white_list";

  //用于终端申请白名单
  public final static String BTS_SHOW_LIT = "bts_show_list";
  public final static String BTS_CY_MODE_B ="bts_cy_mode_b";

  //刷卡费率规则和下游挂钩
  public static final String CASHBACK_ONE_WHITE_LIST = "cashback_one_white_list";
  /**
   * Together with the key above, these four values differ only in the ordinal word, one to four.
   */
  public static final String CASHBACK_TWO_WHITE_LIST = "cashback_two_white_list";
  public static final String CASHBACK_THREE_WHITE_LIST = "cashback_three_white_list";
  public static final String CASHBACK_FOUR_WHITE_LIST = "cashback_four_white_list";

  //终端商城有优雅支付白名单
  public static final String ELMS_TRIAL_RUN_LIST = "elms_trial_run_list";

  /**
   * The campaign user status name november_back_cash_every_txn_status is this key followed by
   * _status.
   */
  public static final String NOVEMBER_BACK_CASH_EVERY_TXN = "november_back_cash_every_txn";

  //建立、以开通信用卡客户外部绑卡白名单
  //首页不开通信用卡客户只展示绑卡借款按钮，不展示办卡和绑卡按钮，外部仅可以申请绑卡借款、额度调升
  public static final String EXTERNAL_LOAN_PRODUCT_SHOW_LIST = "external_loan_product_show_list";
}
