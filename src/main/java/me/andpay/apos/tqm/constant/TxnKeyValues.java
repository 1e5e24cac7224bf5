/*
 * Fixed string values used alongside the transaction query keys, such as the default wheel day "0"
 * for today and a default switch value.
 */
package me.andpay.apos.tqm.constant;

public class TxnKeyValues {

  //快捷支付卡绑定查询标志
  public final static String FAST_PAY_BIND_VALUE = "1";
  
  public final static String SOURCE_TYPE_VALUE = "cardBag";
  
  //默认时间轮为0（今天）
  public final static String WHEEL_TAB_DEFAULT_DAY = "0";

  public final static String TXN_SWITCH_DEFAULT_VALUE = "1";
  
}
