/*
 * Holds one snake-case persona group name as a constant.
 */
package me.andpay.ac.consts.cdss;

public class PersonasGroups {
  
  //商户交易统计信息
  public final static String TXN_STATISTICS = "party_txn_statistics";
  
}
