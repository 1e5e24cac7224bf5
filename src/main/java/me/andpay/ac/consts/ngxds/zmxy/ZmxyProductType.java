/*
 * Snake-case product identifiers for Zmxy queries: risk list, watch list, anti-fraud verification,
 * credit score and anti-fraud score.
 */
package me.andpay.ac.consts.ngxds.zmxy;

public class ZmxyProductType {
  /** 风险信息及评分 **/
  public static final String ANTIFRAUD_RISK_LIST = "antifraud_risk_list";
  /** 行业关注名单 **/
  public static final String WATCH_LIST = "watch_list";
  /** 反欺诈信息验证 **/
  public static final String ANTIFRAUD_VERIFY = "antifraud_verify";
  /** 芝麻信用分 **/
  public static final String QUERY_SCORE = "query_score";
  /** 反欺诈评分 **/
  public static final String QUERY_ANTIFRAUD_SCORE = "query_antifraud_score";

  /**
   * Private, so no instances are made, though the class is not final.
   */
  private ZmxyProductType() {
  }
}
