/*
 * String keys used for intent extras and attribute lookups in the transaction query screens. The
 * string value must match between the code that writes an entry and the code that reads it; the
 * constant name does not matter at runtime.
 */
package me.andpay.apos.tqm.constant;

/**
 * Every member is a public static final String and therefore a compile-time constant inlined into
 * callers, so changing a value means rebuilding every class that uses it.
 */
public class TxnKeyAttrs {
  
  //服务查询方式
  public final static String QUERY_MODE_KEY = "queryMode";

  //从哪个页面转到交易详情页面
  public final static String SOURCE_TYPE_KEY = "sourceType";

  //交易ID
  public final static String TXN_ID_KEY = "txnIdKey";
  
  public final static String TXN_DETAIL_REMARK_KEY = "txnDetailRemarkKey";
  
  public final static String PARTY_CARD_KEY = "partyCardKey";
  
  //银行卡号key
  public final static String CARD_NO_KEY = "s3EncCardNo";
  
  //卡ID key
  public final static String PARTY_CARD_ID_KEY = "partyCardIDKey";
  
  //短卡号key
  public final static String SHORT_CARD_NO_KEY = "shortCardNo";
  
  //flag,信用卡详单查询帮助
 public final static String CREDIT_CARD_DETAIL_HELP_APP_SWITCH = "creditCardDetailHelpAppSwitch";
  
//导向站点,信用卡详单查询帮助
 public final static String CREDIT_CARD_DETAIL_HELP_APP_SITE = "creditCardDetailHelpAppSite";
 //flag,储蓄卡详单查询帮助
 public final static String CARD_TXN_HELP_APP_SWITCH = "cardTxnHelpAppSwitch";
 
//导向站点,储蓄详单查询帮助
 public final static String CARD_TXN_HELP_APP_SITE = "cardTxnHelpAppSite";
 //flag,交易按时间查询默认帮助
 public final static String TIME_TXN_HELP_APP_SWITCH = "timeTxnHelpAppSwitch";
 
//导向站点,交易按时间查询默认帮助
 public final static String TIME_TXN_HELP_APP_SITE = "timeTxnHelpAppSite";
}
