package me.andpay.ac.consts.party;

/**
 * Codes run from "01" to "05", then from "10" to "24". "06" to "09" have no constant here. All
 * values stay below "50", where AgentChangeSubjects begins, so the two sets do not collide.
 * HMM_QUOTA and HMM_QUOTA_AUTO cover the same change and are told apart by whether approval was
 * automatic. Values are two-digit strings matched as text.
 */
public class PartyChangeSubjects {

  /**
   * 修改商户名称
   * */
  public static final String CHANGE_PARTY_NAME = "01";

  /**
   * 修改商户状态
   *
   * */
  public static final String CHANGE_PARTY_STATUS = "02";

  /**
   * 修改商户行业分类
   * */
  public static final String CHANGE_INDUSTRY_TYPE = "03";

  /**
   * 修改品牌商户名称
   * */
  public static final String CHANGE_MERCHANT_NAME = "04";

  /**
   * 修改商户绑定刷卡器
   * */
  public static final String CHANGE_MSR_BIND = "05";

  /**
   * 修改 收单状态
   * */
  public static final String CHANGE_ACQUIRE_STATUS = "10";

  /**
   * 修改 证件号、证件有效期、手机号、邮箱
   * */
  public static final String CHANGE_LICENSE_QUOTA = "11";

  /**
   * 修改 结算账户
   * */
  public static final String CHANGE_SETTLE_ACCOUNT = "12";

  /**
   * 修改 退款开关、退款最大金额
   * */
  public static final String CHANGE_REFUND = "13";

  /**
   * 修改 单笔交易限额 单日交易限额
   * */
  public static final String CHANGE_TXN_LIMIT = "14";

  /**
   * 修改 费率
   * */
  public static final String CHANGE_FEE_RATE = "15";

  /**
   * 修改 代卖渠道
   * */
  public static final String CHANGE_AGENCY_SALE = "16";

  /**
   * 修改 联系人及联系人邮箱
   * */
  public static final String CHANGE_CONTACTS = "17";

  /**
   * 修改 经营地址
   * */
  public static final String CHANGE_PLACE_ADDRESS = "18";

  /**
   * 修改 支持T0结算
   * */
  public static final String CHANGE_T0_INFO = "19";

  /**
   * 修改 芝麻分入驻无抵押授信额度
   * */
  public static final String CHANGE_QUOTA_ZMXY = "20";

  /**
   * 修改 线下PCR分入驻无抵押授信额度
   * */
  public static final String CHANGE_QUOTA_PCR = "21";
  /**
   * 修改 线下HMM分入驻无抵押授信额度
   * */
  public static final String HMM_QUOTA = "22";
  /**
   * 修改 线下HMM分入驻无抵押授信额度（自动审批）
   */
  public static final String HMM_QUOTA_AUTO = "23";

  /**
   * 修改 商户营业执照（开户状态）
   * */
  public static final String CHANGE_OPEN_FLAG = "24";
}
