/*
 * Codes for a loan account's sub-accounts: balance, principal received and interest received.
 */
package me.andpay.ac.consts.loan;

public class SubAccountTypes {
	/**
	 * 账户余额子账户；
	 */
	public final static String BALANCE          = "0";
    
	/**
	 * 收取本金子账户；
	 */
	public final static String RECV_PRINCIPAL   = "1";
	
	/**
	 * 收取利息子账户；
	 */
	public final static String RECV_INTEREST    = "2";
	
	
}
