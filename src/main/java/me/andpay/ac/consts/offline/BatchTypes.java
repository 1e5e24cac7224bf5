/*
 * Two-digit string codes for offline T+1 payment batches, one for each payment channel, plus
 * freeze, unfreeze and refund batches. The values run "01" to "06" and "08" to "16", with "08"
 * declared last. FileTypes begins most of its six-digit file codes with one of these pairs, but
 * not always with the same pair.
 */
package me.andpay.ac.consts.offline;

/**
 * 线下支付批次类型常量
 *
 */
public final class BatchTypes {
  /**
   * A private constructor in a final class leaves the type as a pure holder of constants.
   */
  private BatchTypes() {
  }

  /** 支付类T+1 **/
  public static final String QTOPAY_T1_OFFLINE_PAY = "01";

  /** 微信冻结T+1 **/
  public static final String QTOPAY_WECHAT_FREEZE = "02";

  /** 微信解冻T+1 **/
  public static final String QTOPAY_WECHAT_UNFREEZE = "03";

  /** 退款T+1 **/
  public static final String QTOPAY_WECHAT_REFUND = "04";

  /** 微信收付T+1 **/
  public static final String QTOPAY_WX_T1_OFFLINE_PAY = "05";

  /** 花呗收付T+1 **/
  public static final String QTOPAY_AL_T1_OFFLINE_PAY = "06";

  /** 理财T+1 **/
  public static final String QTOPAY_FP_T1_OFFLINE_PAY = "09";

  /** QQ收付T+1 **/
  public static final String QTOPAY_QQ_T1_OFFLINE_PAY = "10";

  /**易联支付T+1*/
  public static final String QTOPAY_FP3_T1_OFFLINE_PAY = "11";
  /**拓扑牛支付T+1 */
  public static final String QTOPAY_FP4_T1_OFFLINE_PAY = "12";
  /**通莞支付T+1 */
  public static final String QTOPAY_FP5_T1_OFFLINE_PAY = "13";
  /**信用卡T+1*/
  public static final String QTOPAY_PURE_OFFLINE_PAY = "14";

  /**
   * 招行T+1
   */
  public static final String CMB_OFFLINE_PAY = "15";
  
  /**新聚合T+1*/
  public static final String QTOPAY_AGG_T1_OFFLINE_PAY = "16";

  /** 银联收付T+1 **/
  public static final String QTOPAY_UN_T1_OFFLINE_PAY = "08";
}
