/*
 * Holds the privilege codes as string constants, grouped loosely by letter prefix, plus one array
 * that gathers the D0 settlement codes. The private constructor means the class serves only as a
 * namespace for these constants.
 */
package me.andpay.ac.term.api.auth;

public final class Privileges {

  /**
   * Each constant is an opaque code string, and only its value matters: renaming a constant
   * changes nothing, but changing a value changes which privilege it denotes. All values declared
   * here are distinct.
   */
  public static final String DEFAULT_T0_STL = "X2";

  /**
   * 商户实名认证
   */
  public static final String PARTY_REAL_AUTH = "X5";

  public static final String T0_SETTLE_EXP = "X1";

  /**
   * D0_SETTLE is the first entry of NEW_APOS_D0_PRI, ahead of the per-channel D0 codes declared
   * further down.
   */
  public static final String D0_SETTLE = "X3";

  public static final String SETTLE_RULE = "X4";

  /**
   * 商终接口的权限
   */

  public static final String QUERY_TXN = "01";

  /**
   * The numeric codes 01 to 11 form their own group. Because they are strings, the leading zero is
   * part of the value, so "01" and "1" do not match.
   */
  public static final String BATCH_TXN = "02";

  public static final String INQUIRY_BALANCE = "03";

  public static final String PURCHASE = "04";

  public static final String REFUND = "05";

  public static final String ORDER_PURCHASE = "06";

  public static final String QUERY_PARTY_INFO = "07";

  public static final String QUERY_USER_INFO = "08";

  public static final String MODIFY_USER_INFO = "09";

  public static final String MODIFY_PARTY_INFO = "10";// 原修改用户信息，修改月交易额等

  public static final String QUICK_MODIFY_PARTY_INFO = "11";// 快速注册修改用户信息

  /**
   * B codes are not declared in numeric order. B10 to B13 come before B1 to B9, and B15 precedes
   * B14, so look a code up by its value rather than its position.
   */
  public static final String QUERY_USER_TASK = "B10";

  public static final String QUERY_DESK_CARD = "B11";

  public static final String BIND_DESK_CARD = "B12";

  public static final String CASHIER_SCAN_CODE = "B13";


  /**
   * A0 starts the A group, but the A codes are scattered: A2 and A3 come next, A1 only after A8,
   * and A10 to A17 appear later still.
   */
  public static final String QUERY_SETTLE_ORDER = "A0";


  public static final String SHOP_SYNC_PRODUCT = "B1";

  public static final String SHOP_UPDATE_PRODUCT = "B2";

  public static final String SHOP_SVC_SALES = "B3";

  public static final String SHOP_SVC_DEPOSIT = "B4";

  public static final String PAS_COUPON = "B5";

  public static final String YEEPAY_CREDIT = "B6";

  public static final String UPLOAD_PERSONAL_CREDIT_INFO = "B7";

  public static final String QUERY_PERSONAL_CREDIT_INFO = "B8";

  public static final String SHOW_BANNER_INFO = "B9";

  public static final String SETTLE_ACCOUNT_WITHDRAW = "B15";

  public static final String QUERY_SETTLE_ACCOUNT = "B14";

  public static final String CASH_ACCOUNT = "B16";

  /**
   * Several T0-named constants carry different codes: X1, X2, this A2 and C7 further down. Choose
   * by code, not by name alone.
   */
  public static final String T0_SETTLE = "A2";// 后台T0结算

  public static final String TRANSFER = "A3"; // 转账（汇款）


  public static final String SIGN_AGREEMENT = "A9";// 签署协议

  public static final String CREDIT_REPAY = "A4";// 信用卡还款入口

  public static final String CFC = "A5";

  public static final String AGENT_SALES_SELF_APPLY = "A6";// 开放销售自主注册权限

  public static final String APPEND_PAPER = "A7";// 商户件进件

  public static final String KEEP_ACCOUNTS = "A8";// 记账

  public static final String APPLY_PARTY = "A1";// 申请商户

  public static final String SWIPING_REPAY = "A11";//刷卡还款

  public static final String APPLY_PARTY_CLOSE = "P0";// 商户关闭

  public static final String CAC_CREDIT_CARD_APPLY = "D1";// 信用卡申请

  public static final String LOAN_APPLY = "L1";// 申请贷款

  public static final String LOAN_PROFILE = "L2";// 贷款产品

  public static final String MY_BANK_APPLY = "A10";// 网商银行申请

  public static final String MGM_INVITE = "A13";

  public static final String OPTIONAL_MERCHANT_TXN = "A12";

  /*
    ** app快捷支付
	**/
  public static final String APP_QUICK_PAY = "A14";

  /**
   * 朋友卡快捷支付
   */
  public static final String FRIENDS_CARD_FASTPAY = "A15";

  /**
   * 卡包
   */
  public static final String CARD_WALLET = "A16";
  /*
    **客户积分兑换系统
	**/
  public static final String CUSTOMER_POINT_EXCHANGE_SYSTEM = "A17";


  /**
   * 展示优惠券入口权限
   */
  public static final String QUERY_COUPON_WALLET = "C1";

  public static final String SHOW_COUPON_AD = "C2";// 展示优惠券广告

  public static final String SHOW_CREDIT_AD = "C3";// 展示银行贷款广告

  /**
   * The value differs from QUERY_COUPON_WALLET (C1), so a plain equality test against one does not
   * match the other, even though both are described as the same privilege.
   */
  public static final String QUERY_COUPON_WALLET_NEW = "C4";// 使用权限同C1，只做了一个新老移动跳转区分

  public static final String SHOW_WECHAT_PAY = "C5";// 用户是否有可完成微信支付申请页面

  public static final String MODIFY_USER_NAME = "C6"; // 修改用户名

  public static final String APPLY_T0_SETTLE = "C7"; // 申请T0提现

  public static final String UPDATE_BUSINESS_INFO = "C8";// 更新（升级）商终信息

  public static final String RAISE_T1_QUOTA = "C9";// 提升当日结算限额申请

  public static final String SCAN_CODE_COLLECTION_CODE_ENABLE = "C10";// 扫码收款码接口

  public static final String SHOW_ALIPAY = "C11";// 支付宝支付入口

  public static final String SHOW_UPWPAY = "C12"; // 支银渠道入口

  public static final String SHOW_FASTPAY = "C13";// 快捷支付渠道入口

  public static final String SHOW_QQWALLET = "C14";// qq钱包支付入口

  /**
   * FASTPAY (C15), SHOW_FASTPAY (C13) and FASTPAY_D0_SETTLE (X9) are three separate codes, so
   * granting one gives neither of the others by value.
   */
  public static final String FASTPAY = "C15";// 快捷支付渠道

  /**
   * 展示信用卡还款
   */
  public static final String SHOW_CREDIT_CARD_REPAID = "C16";

  /**
   * 操作信用卡账户还款
   */
  public static final String OPER_CREDIT_CARD_REPAID = "C17";

  /**
   * 查询信用卡账户还款
   */
  public static final String QUERY_CREDIT_CARD_REPAID = "C20";

  /**
   * 交易信用卡账户还款
   */
  public static final String TXN_CREDIT_CARD_REPAID = "C19";

  /**
   * C18 is declared after C20 and C19, so the credit-card repayment codes C16 to C20 are not in
   * numeric order.
   */
  public static final String SHOW_HIGH_QUALITY_FASTPAY = "C18";// 高质量商户专用快捷通道入口

  public static final String UPDATE_INVITATER = "C21";// 新增修改邀请人提示逻辑

  public static final String SCAN_CODE_WEB_COLLECTION_CODE_ENABLE = "C22";// 静态码二维码

  /**
   * 快捷支付D0结算
   */
  public static final String FASTPAY_D0_SETTLE = "X9";

  /**
   * 微信D0结算
   */
  public static final String WECHAT_D0_SETTLE = "X6";

  /**
   * 支银D0结算
   */
  public static final String UPWPAY_D0_SETTLE = "X8";

  /**
   * 支付宝D0结算
   */
  public static final String ALIPAY_D0_SETTLE = "X7";

  /**
   * QQ钱包D0结算
   */
  public static final String QQWALLET_D0_SETTLE = "Y1";

  /**
   * OEM中展示推荐人信息
   */
  public static final String SHOW_REFERRER_INFO_IN_OEM = "O1";

  /**
   * 显示修正磁头
   */
  public static final String SHOW_REPAIR_MSR = "R1";

  /**
   * 外贷产品展示列表
   */
  public static final String EXTERNAL_LOAN_PRODCUT_SHOW = "EL01";
  
  /**
   * 芝麻信用
   */
  public static final String ZMXY_FUNCTION = "Z01";
  
  /**
   * 交易计划
   */
  public static final String TXN_PLAN_FUNCTION = "TP01";
 
  /**
   * E1 is the only E-prefixed code. EL01, Z01 and TP01 above likewise fall outside the
   * single-letter pattern most other codes follow.
   */
  public static final String AXF_LOGIN = "E1";

  /**
   * Gathers the six D0 settlement codes in ascending value order: X3, X6, X7, X8, X9, Y1. A new
   * channel D0 code has to be added here separately from its constant.
   */
  public static final String[] NEW_APOS_D0_PRI = {D0_SETTLE, WECHAT_D0_SETTLE, ALIPAY_D0_SETTLE,
      UPWPAY_D0_SETTLE, FASTPAY_D0_SETTLE, QQWALLET_D0_SETTLE};


  /**
   * The private constructor blocks instantiation.
   */
  private Privileges() {
  }
}
