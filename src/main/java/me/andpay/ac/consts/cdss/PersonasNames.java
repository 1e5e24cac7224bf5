/*
 * Snake-case persona names for a daily completed amount and a failed scan-code count.
 */
package me.andpay.ac.consts.cdss;

public class PersonasNames {
  
  //当日交易完成累计金额
  public final static String PARTY_TXN_AMT = "party_txn_amt";
  
  //扫码失败交易累计次数
  public final static String SCAN_CODE_FAILED_TXN_ACC_TOTAL = "scan_code_failed_txn_acc_total";
  
}
