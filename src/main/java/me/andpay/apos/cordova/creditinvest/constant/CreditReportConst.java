/*
 * Holds page positions for the report analysis tabs and time spans for report waiting periods.
 */
package me.andpay.apos.cordova.creditinvest.constant;

public class CreditReportConst {

  public static final int POSITION_ITEM_CREDIT = 0;
  public static final int POSITION_ITEM_LOAN = 1;
  public static final int POSITION_ITEM_RECORD = 2;
  
  public static final int DEFAULT_ITEM_COUNT = 3;
  
  /**
   * The arithmetic is done in int. The largest value here, 6*24*60*60*1000 = 518,400,000, still
   * fits in an int, so none of these products overflow.
   */
  public static final long PENDING_TIME_MILL = 24 * 60 *60 * 1000;
  public static final long PENDING_TIME_SECOND = 24 * 60 *60;
  public static final long PENDING_TIME_MILL_Three = 3*24 * 60 *60 * 1000;
  public static final long PENDING_TIME_LIMIT_MILL = 6*24 * 60 *60 * 1000;
}
