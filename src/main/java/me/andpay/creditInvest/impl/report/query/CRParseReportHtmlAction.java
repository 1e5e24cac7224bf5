/*
 * Declares the parser that turns fetched report HTML, with its session cookie and verification
 * code, into a report result. It also declares the detail lookups by credit id, which the query
 * action forwards to unchanged.
 */
package me.andpay.creditInvest.impl.report.query;

import me.andpay.credit.api.report.query.CRCreditCardRecordResult;
import me.andpay.credit.api.report.query.CRDebtRecordResult;
import me.andpay.credit.api.report.query.CRPublicRecordResult;
import me.andpay.credit.api.report.query.CRQueryHistoryRecordResult;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;

public interface CRParseReportHtmlAction {
	public CRUserCreditReportResult parseReportHtml(String htmlStr,String cookieStr,String verCode);
	
	public CRCreditCardRecordResult queryCreditRecordDetail( Long creditId);
	
	public CRDebtRecordResult queryDebtRecordDetail(Long creditId);
	
	public CRPublicRecordResult queryPublicRecordDetail( Long creditId);
	
	public CRQueryHistoryRecordResult queryHistoryRecordDetail( Long creditId);
}
