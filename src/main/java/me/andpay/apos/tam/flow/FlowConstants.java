/*
 * Holds one shared string constant, TR_SIGN, for the transaction flow.
 */
package me.andpay.apos.tam.flow;

public class FlowConstants {
  public static final String TR_SIGN = "TxnFlow.SignTransfer";

}
