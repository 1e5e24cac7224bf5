/*
 * One-letter codes for journal entry kinds: expenses, income, transfers, loans and balance
 * changes.
 */
package me.andpay.apos.kam.constant;

public class JournalType {
	public static final String EXPENSES = "A";
	public static final String INCOME = "B";
	public static final String TRANSFERS = "C";
	public static final String LOAN = "D";
	public static final String BALANCE_CHANGE = "F";
}
