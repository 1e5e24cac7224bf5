/*
 * Turns transaction tag codes into their display labels. A static map is filled once when the
 * class loads and links codes such as R00 or S01 to Chinese labels. getTxnTagName looks codes up
 * in it. The one-letter category constants R, S and T match the first letter of the codes in each
 * group.
 */
package me.andpay.apos.tqm.constant;

import java.util.HashMap;
import java.util.Map;

public class TxnTagConstant {

  //待补资料
  public final static String RCS_CHALLENGE_TAG_TEXT = "待补资料";

  //审核中
  public final static String RCS_AUDIT_TAG_TEXT = "审核中";

  //交易拒绝
  public final static String RCS_REJECT_TAG_TEXT = "交易拒绝";

  //已结算
  public final static String SETTLED_TAG_TEXT = "已结算";

  //未结算
  public final static String UNSETTLED_TAG_TEXT = "未结算";

  //已退货
  public final static String REFUNDED_TAG_TEXT = "已退货";

  //部分退货
  public final static String PART_REFUNDED_TAG_TEXT = "部分退货";

  
  public final static String RCS_TAG_CATEGORY = "R";
  
  public final static String SETTLED_TAG_CATEGORY = "S";
  
  public final static String REFUND_TAG_CATEGORY = "T";
  
  /**
   * Filled only by the static block below and not written anywhere else in this class.
   */
  private static Map<String, String> tagValueAndNameMap = new HashMap<String, String>();

  static {
    tagValueAndNameMap.put("R00", RCS_CHALLENGE_TAG_TEXT);
    tagValueAndNameMap.put("R01", RCS_AUDIT_TAG_TEXT);
    tagValueAndNameMap.put("R02", RCS_REJECT_TAG_TEXT);
    
    tagValueAndNameMap.put("S00", SETTLED_TAG_TEXT);
    tagValueAndNameMap.put("S01", UNSETTLED_TAG_TEXT);
    
    tagValueAndNameMap.put("T00", REFUNDED_TAG_TEXT);
    tagValueAndNameMap.put("T01", PART_REFUNDED_TAG_TEXT);
  }
  
  public static String getTxnTagName(String value) {
    if (!tagValueAndNameMap.containsKey(value)) {
      // An unknown or null code throws instead of returning null: R02 returns the rejection label,
      // while R03 throws IllegalStateException.
      throw new IllegalStateException("Txn tag is undefine:" + value);
    }
    return tagValueAndNameMap.get(value);
  }
  
}
