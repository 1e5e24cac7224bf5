/*
 * Declares the report query operations: one fetches a whole credit report, and four fetch detail
 * sections, each taking a CRRecordQueryRequest that carries only a creditId.
 */
package me.andpay.credit.api.report.query;

public interface CRQueryReportAction {
    public CRUserCreditReportResult getCreditReport(CRQueryReportInfo queryInfo);
    
    public CRQueryHistoryRecordResult queryHistoryRecordDetail(CRRecordQueryRequest created);
    
    public CRCreditCardRecordResult queryCreditRecordDetail(CRRecordQueryRequest created);
    
    public CRDebtRecordResult queryDebtRecordDetail(CRRecordQueryRequest created);
    
    public CRPublicRecordResult queryPublicRecordDetail(CRRecordQueryRequest created);
}
