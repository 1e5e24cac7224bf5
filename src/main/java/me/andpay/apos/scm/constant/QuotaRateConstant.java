/*
 * Holds a fixed Chinese prefix for debit-card fee-rate text and a key for deposit-card fee-rate
 * info.
 */
package me.andpay.apos.scm.constant;

public class QuotaRateConstant {
  
  public static final String DEFAULT_ASSEMALED_DEBIT_CARD_HEAD = "1. T1交易手续费费率为";
  
  public static final String DEPOSIT_CARD_FEERATE_INFO = "depositCardFeeRateInfo";
}
