/*
 * Request codes for activity results in the transaction screens; each must stay distinct so
 * results can be told apart.
 */
package me.andpay.apos.tqm.constant;

public class TxnRequestCodes {

  //开户名
  public final static int SET_ACCOUNT_NAME_REQUEST = 1000;
  
  //交易详情备注
  public final static int TXN_DETAIL_REMARK_REQUEST = 1001;
  
}
