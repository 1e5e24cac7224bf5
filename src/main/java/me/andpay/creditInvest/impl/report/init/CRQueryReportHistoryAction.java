/*
 * Supplies the latest credit report to the init action that binds it.
 */
package me.andpay.creditInvest.impl.report.init;

import me.andpay.credit.api.report.query.CRUserCreditReportResult;

public interface CRQueryReportHistoryAction  {
	public CRUserCreditReportResult queryLatestReport();	
}
