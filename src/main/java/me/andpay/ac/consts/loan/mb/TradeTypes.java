/*
 * Digit codes for the channel a trade was paid through, such as wallet apps, credit or debit
 * cards, cash or other; values are compared as strings.
 */
package me.andpay.ac.consts.loan.mb;

public class TradeTypes {
  //微信
  public static final String WECHAT = "0";
  
  //支付宝
  public static final String ALIPAY = "1";
  
  //其他
  public static final String OTHER = "3";
  
  //信用卡
  public static final String CREDIT_CARD = "4";
  
  //银行卡
  public static final String DEBIT_CARD = "5";
  
  //现金
  public static final String CASH = "6";
}
