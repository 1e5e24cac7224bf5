/*
 * Camel-case keys naming three device card-binding counts, one for each window of seven days, one
 * month and three months.
 */
package me.andpay.ac.consts.ngxds.td;

public class TdReportDsResultNames {
  /**
   * 最大设备7天ds_td.ntd_count
   */
  public static final String MAX_DT_COUNT_SEVEN_DAYS = "maxDtCountSevenDays";
  /**
   * 设备绑定卡数-三个月内
   */
  public static final String MAX_DT_COUNT_THREE_MONTHS = "maxDtCountThreeMonths";
  /**
   * 设备绑定卡数-一个月内
   */
  public static final String MAX_DT_COUNT_ONE_MONTH = "maxDtCountOneMonth";
}
