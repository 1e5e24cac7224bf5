/*
 * Holds item positions 0 to 2 with a count of 3. One day is 86,400,000 ms; the three-day and
 * six-day products, 259,200,000 and 518,400,000, still fit in int before widening to long.
 */
package me.andpay.apos.common.constant;

public class CreditReportConst {
  public static final int POSITION_ITEM_CREDIT = 0;
  public static final int POSITION_ITEM_LOAN = 1;
  public static final int POSITION_ITEM_RECORD = 2;
  public static final int DEFAULT_ITEM_COUNT = 3;
  public static final long PENDING_TIME_MILL = 24 * 60 * 60 * 1000;
  public static final long PENDING_TIME_MILL_Three = 24 * 60 * 60 * 1000*3;
  public static final long PENDING_TIME_LIMIT_MILL = 24 * 60 * 60 * 1000 * 6;
  public static final long PENDING_TIME_SECOND = 24 * 60 * 60;
}
