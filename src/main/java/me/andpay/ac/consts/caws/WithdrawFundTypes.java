/*
 * Four-digit withdraw fund type codes; the private constructor blocks instantiation.
 */
package me.andpay.ac.consts.caws;

public final class WithdrawFundTypes {
  
  public static final String FUND_2_WECHAT_WALLET = "0201";  
  
  public static final String FUND_2_BANK_CARD = "0100";
  
  private WithdrawFundTypes() {
    
  }

}
