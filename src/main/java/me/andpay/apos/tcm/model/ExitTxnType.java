/*
 * Carries one routing value for leaving a transaction: exit before a challenge, exit after a
 * challenge, or go back to re-swipe the card, each given by a string constant.
 */
package me.andpay.apos.tcm.model;

public class ExitTxnType {

  public static final String TXN_TYPE_PRE_CHALLENGE = "txn_type_pre_challenge";//挑战前路由的值
  public static final String TXN_TYPE_AFTER_CHALLENGE = "txn_type_after_challenge";//挑战后路由的值
  public static final String TXN_TYPE_RESWIPE_CARD = "txn_type_reswipe_card";//重刷卡路由的值

  /**
   * Not checked against the three constants: any string can be stored, and the no-arg constructor
   * leaves it null.
   */
  private String txnType;

  public String getTxnType() {
    return txnType;
  }

  public void setTxnType(String txnType) {
    this.txnType = txnType;
  }

  public ExitTxnType() {
  }

  public ExitTxnType(String txnType) {
    this.txnType = txnType;
  }

  @Override
  public String toString() {
    return "ExitTxnType{" +
            "txnType='" + txnType + '\'' +
            '}';
  }
}
