package me.andpay.ac.term.api.pcr;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.pcr-srv")
public interface PCRService {

	public PCRSummaryInfo getPCRSummaryInfo(QueryPCRSimpleBasicInfoCond cond) throws AppBizException;

	public List<PCRSimpleBasicInfo> queryPCRBasicInfo(QueryPCRSimpleBasicInfoCond cond, long start, int size) throws AppBizException;

	public PCRCreditCardRecord queryCardCreditRecords(QueryPCRCardCreditRecordTermCond cond) throws AppBizException;

	public PCRLoanRecord queryPCRLoanRecords(QueryPCRLoanRecordTermCond cond) throws AppBizException;

	public PCRAccessRecord queryPCRAccessRecords(QueryPCRAccessRecordTermCond cond) throws AppBizException;

	public PCRRecord getPCRRecord(PCRInfoRequest termCond) throws AppBizException;

	public PCRHtmlInfo generatePCRHtml(PCRInfoRequest termCond) throws AppBizException;

	public PCRAdvInfo getPCRAdvInfo(QueryPCRSimpleBasicInfoCond cond) throws AppBizException;

	public PCRSimpleBasicInfo parseCreditReport(PCRRequest request) throws AppBizException;

	public PCRSimpleBasicInfo queryCreditReport(PCRQueryReportRequest request) throws AppBizException;
}
