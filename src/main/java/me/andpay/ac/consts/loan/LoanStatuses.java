/*
 * Defines loan status codes and two predicates that group them into paid and cleared states.
 */
package me.andpay.ac.consts.loan;

public class LoanStatuses {
	public final static String APPROVED  = "A";

	public final static String CANCELLED  = "C";

	public final static String CANCELLED_CONFIRMED  = "L";

    /**
     * Repaid or Overdue
     */
	public final static String PAID  = "D";
	
	public final static String CLEARED = "R";

    /**
     * Cleared all returned after way bill paid.
     */
	public final static String CLEARED_CONFIRMED = "E";

	public final static String OVERDUE = "O";
	
	public final static String WRITEOFF = "W";
	
	/**
	 * True for PAID, OVERDUE and WRITEOFF ("D", "O", "W"), matched exactly and case-sensitively.
	 * APPROVED and null give false.
	 */
	public static boolean isPaid(String loanStatus){
		return LoanStatuses.PAID.equals(loanStatus) 
		|| LoanStatuses.WRITEOFF.equals(loanStatus)
		|| LoanStatuses.OVERDUE.equals(loanStatus);
	}
	
	/**
	 * True for the two cancelled and two cleared codes ("C", "L", "R", "E"). No code is both paid
	 * and cleared, and APPROVED is neither.
	 */
	public static boolean isCleared(String loanStatus){
		return LoanStatuses.CANCELLED.equals(loanStatus) 
		|| LoanStatuses.CANCELLED_CONFIRMED.equals(loanStatus)
		|| LoanStatuses.CLEARED.equals(loanStatus)
		|| LoanStatuses.CLEARED_CONFIRMED.equals(loanStatus);
	}
}
