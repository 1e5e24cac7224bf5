/*
 * Orders loan repayment schedule entries by due date, earliest first; entries with equal due dates
 * put the larger repayment amount first. A null due date or amount throws a NullPointerException.
 */
package me.andpay.apos.fln.util;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;

public class LoanRepayScheduleInfoComparator implements
		Comparator<LoanRepayScheduleInfo> {

	@Override
	public int compare(LoanRepayScheduleInfo loanRepayScheduleInfoa,
			LoanRepayScheduleInfo loanRepayScheduleInfob) {

		Date dueDatea = loanRepayScheduleInfoa.getDueDate();
		Date dueDateb = loanRepayScheduleInfob.getDueDate();

		if (dueDatea.equals(dueDateb)) {

			BigDecimal repayAmta = loanRepayScheduleInfoa.getRepayAmt();
			BigDecimal repayAmtb = loanRepayScheduleInfob.getRepayAmt();

			// Negation reverses the amount order. For example, on the same date 500 vs 300 gives
			// compareTo 1, negated to -1, so 500 sorts first.
			return -(repayAmta.compareTo(repayAmtb));
		}

		return dueDatea.compareTo(dueDateb);
	}
}
