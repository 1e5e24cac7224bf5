/*
 * String keys for the grid categories; as interface fields they are implicitly public static
 * final, so they can be compared against category values.
 */
package me.andpay.apos.tam.constant;

public interface HomeGridCategoryKeys {
	String BLANK = "blank";
	String T0_SETTLE = "t0Settle";
	String APPLY_T0_SETTLE = "applyT0Settle";
	String CREDIT_CARD_APPLY = "creditCardApply";
	String ACCOUNT_BOOK = "accountBook";
	String BALANCE = "balance";
	String REPAY = "repay";
	
	String SCAN_CODE_PAY = "scanCodePay";
	String TRANSFER = "transfer";
	String RECIPIENT = "recipient";
}
